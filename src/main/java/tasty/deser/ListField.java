/*
 * Base for list-valued fields that writes the list through the builder's Iterable overload with a
 * per-item serializer. Parsing is left to subclasses, which receive the item parser.
 */
package tasty.deser;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

public abstract class ListField<T,U,B extends DataBuilder<B>,H extends DataHelper<H>>
    extends BaseObjectField<T,List<U>,B,H> {

    protected final Serializer<U,B> serializer;
    protected final Parser<U,H> parser;

    public ListField(String key,
                     Function<T, List<U>> getter, BiConsumer<T, List<U>> setter,
                     DeSer<U, B,H> itemDeSer) {
        this(key, getter, setter, itemDeSer, itemDeSer);
    }

    public ListField(String key,
                     Function<T, List<U>> getter, BiConsumer<T, List<U>> setter,
                     Serializer<U,B> serializer, Parser<U,H> parser) {
        super(key, getter, setter);
        this.serializer = serializer;
        this.parser = parser;
    }

    @Override
    public void serialize(T source, B destination) {
        List<U> items = getter.apply(source);
        // A null or empty list writes nothing, because the Iterable overload returns before adding
        // the key.
        destination.add(key, items, serializer);
    }
}
