/*
 * Base for fields exposed as an iterator of items. The items are written as a sequence through the
 * builder's Iterator overload with a per-item serializer, and parsing is left to subclasses.
 */
package tasty.deser;

import java.util.Iterator;
import java.util.function.BiConsumer;
import java.util.function.Function;

public abstract class IteratorField<T,U,B extends DataBuilder<B>,H extends DataHelper<H>>
    implements Field<T,B,H> {

    protected final String key;
    protected final Function<T, Iterator<U>> supplier;
    protected final BiConsumer<T, U> consumer;
    protected final Serializer<U,B> serializer;
    protected final Parser<U,H> parser;

    public IteratorField(String key,
                         Function<T, Iterator<U>> supplier, BiConsumer<T,U> consumer,
                         Serializer<U,B> serializer, Parser<U,H> parser) {
        this.key = key;
        this.supplier = supplier;
        this.consumer = consumer;
        this.serializer = serializer;
        this.parser = parser;
    }

    @Override
    public void serialize(T source, B destination) {
        Iterator<U> items = supplier.apply(source);
        // The Iterator overload is abstract, so unlike the Iterable path there is no shared null
        // or empty check here; the builder implementation decides what an empty or null iterator
        // writes.
        destination.add(key, items, serializer);
    }
}
