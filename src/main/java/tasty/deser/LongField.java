/*
 * Maps a primitive long. It is always written, and read only when the key is present, through
 * getLong, whose one-argument form passes 0 as the fallback by default.
 */
package tasty.deser;

import java.util.function.ObjLongConsumer;
import java.util.function.ToLongFunction;

public class LongField<T,B extends DataBuilder<B>,H extends DataHelper<H>>
    extends BaseNativeField<T,B,H> {

    private final ToLongFunction<T> getter;
    private final ObjLongConsumer<T> setter;

    public LongField(String key, ToLongFunction<T> getter, ObjLongConsumer<T> setter) {
        super(key);
        this.getter = getter;
        this.setter = setter;
    }

    @Override
    public void serialize(T source, B destination) {
        final long value = getter.applyAsLong(source);
        destination.add(key, value);
    }

    @Override
    protected void nullSafeParse(H source, T destination) {
        final long value = source.getLong(key);
        setter.accept(destination, value);
    }

    @Override
    public void copy(T source, T destination) {
        // Copy moves the value directly between instances without touching the data format.
        final long value = getter.applyAsLong(source);
        setter.accept(destination, value);
    }
}
