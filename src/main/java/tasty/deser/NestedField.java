/*
 * Maps an object-valued member that is written and read as a nested child through a separate
 * serializer and parser.
 */
package tasty.deser;

import java.util.function.BiConsumer;
import java.util.function.Function;

public class NestedField<T,U,B extends DataBuilder<B>,H extends DataHelper<H>>
    extends BaseObjectField<T,U,B,H> {

    protected final Function<H,U> supplier;
    protected final Serializer<U,B> serializer;
    protected final Parser<U,H> parser;

    public NestedField(String key,
                       Function<T,U> getter,
                       Function<H,U> supplier, BiConsumer<T,U> setter,
                       DeSer<U, B, H> deSer) {
        // This constructor takes supplier before setter, then forwards them in the other
        // constructor's order.
        this(key, getter, setter, supplier, deSer, deSer);
    }

    public NestedField(String key,
                       Function<T,U> getter, BiConsumer<T,U> setter,
                       Function<H,U> supplier,
                       Serializer<U,B> serializer, Parser<U,H> parser) {
        super(key, getter, setter);
        this.supplier = supplier;
        this.serializer = serializer;
        this.parser = parser;
    }

    @Override
    public void serialize(T source, B destination) {
        U value = getter.apply(source);
        // The value goes to the builder even when it is null; how a null is written is up to the
        // builder.
        destination.add(key, value, serializer);
    }

    @Override
    public void parse(H source, T destination) {
        // When the child is missing, parseObject returns null and the setter is still called, so
        // the destination's value is cleared to null.
        U value = source.parseObject(key, parser, supplier);
        setter.accept(destination, value);
    }
}
