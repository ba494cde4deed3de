/*
 * Records each value under its key in call order, boxing primitives. A nested object becomes a
 * child map filled by a fresh MapBuilder, and an iterator becomes a list of such child maps, so
 * the result is a tree of maps and lists that MapHelper can read back. build hands out the live
 * map, not a copy.
 */
package tasty.deser.example;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import tasty.deser.DataBuilder;
import tasty.deser.Serializer;

/**
 * The caller's builder for the example: writes into a map that keeps the order of its keys.
 */
public class MapBuilder implements DataBuilder<MapBuilder> {

    private final Map<String,Object> map = new LinkedHashMap<>();

    /**
     * Returns the map itself, so later adds also show up in a map already returned.
     */
    public Map<String,Object> build() {
        return map;
    }

    /**
     * Primitives arrive boxed and so are never null; only a null object such as a String, Boolean
     * or BigDecimal is skipped.
     */
    private MapBuilder put(String key, Object value) {
        // A null value writes nothing.
        if(null != value) map.put(key, value);
        return this;
    }

    @Override
    public MapBuilder add(String key, String value) {
        return put(key, value);
    }

    @Override
    public MapBuilder add(String key, int value) {
        return put(key, value);
    }

    @Override
    public MapBuilder add(String key, long value) {
        return put(key, value);
    }

    @Override
    public MapBuilder add(String key, boolean value) {
        return put(key, value);
    }

    @Override
    public MapBuilder add(String key, Boolean value) {
        return put(key, value);
    }

    @Override
    public <T> MapBuilder add(String key, T value, Serializer<T,MapBuilder> serializer) {
        if(null == value) return this;
        return nestedChild(key, child -> serializer.serialize(value, child));
    }

    @Override
    public <T> MapBuilder add(String key, Iterator<T> items, Serializer<T,MapBuilder> serializer) {
        // A null iterator writes nothing, but an empty one writes an empty list; each item is
        // serialized into its own child builder.
        if(null == items) return this;
        List<Map<String,Object>> list = new ArrayList<>();
        while(items.hasNext()) {
            T item = items.next();
            list.add(child(child -> serializer.serialize(item, child)));
        }
        return put(key, list);
    }

    @Override
    public MapBuilder add(String key, float value) {
        return put(key, value);
    }

    @Override
    public MapBuilder add(String key, double value) {
        return put(key, value);
    }

    @Override
    public MapBuilder add(String key, BigDecimal value) {
        return put(key, value);
    }

    @Override
    public MapBuilder nestedChild(String key, Consumer<MapBuilder> builder) {
        // The child map is stored even when the consumer adds nothing, so an empty child still
        // writes its key.
        return put(key, child(builder));
    }

    private static Map<String,Object> child(Consumer<MapBuilder> builder) {
        MapBuilder child = new MapBuilder();
        builder.accept(child);
        return child.build();
    }
}
