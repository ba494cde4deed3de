/*
 * Output side of the data format: fluent writers that add keyed values and return the builder
 * itself, so calls can chain.
 */
package tasty.deser;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.function.Consumer;

public interface DataBuilder<B extends DataBuilder<B>> {
    B add(String key, String value);

    B add(String key, int value);

    B add(String key, long value);

    B add(String key, boolean value);

    B add(String key, Boolean value);

    <T> B add(String key, T value, Serializer<T,B> serializer);

    /**
     * When items is null, or its iterator is null or empty, this returns without writing the key,
     * so an empty collection adds nothing. Otherwise it hands off to the Iterator overload.
     */
    default <T> B add(String key, Iterable<T> items, Serializer<T,B> serializer) {
        if(null == items) return (B) this;
        Iterator<T> iterator = items.iterator();
        if(null == iterator || !iterator.hasNext()) return (B) this;
        return add(key, iterator, serializer);
    }

    <T> B add(String key, Iterator<T> items, Serializer<T,B> serializer);

    B add(String key, float value);

    B add(String key, double value);

    B add(String key, BigDecimal value);

    B nestedChild(String key, Consumer<B> builder);
}
