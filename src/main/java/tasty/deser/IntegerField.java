/*
 * Maps a primitive int. Serializing always writes it, and parsing sets it only when the key is
 * present, reading through getInt, whose one-argument form passes 0 as the fallback by default.
 */
package tasty.deser;

import java.util.function.ObjIntConsumer;
import java.util.function.ToIntFunction;

public class IntegerField<T,B extends DataBuilder<B>,H extends DataHelper<H>>
    extends BaseNativeField<T,B,H> {

    private final ToIntFunction<T> getter;
    private final ObjIntConsumer<T> setter;

    public IntegerField(String key,
                        ToIntFunction<T> getter,
                        ObjIntConsumer<T> setter) {
        super(key);
        this.getter = getter;
        this.setter = setter;
    }

    @Override
    public void serialize(T source, B destination) {
        final int value = getter.applyAsInt(source);
        destination.add(key, value);
    }

    @Override
    protected void nullSafeParse(H source, T destination) {
        final int value = source.getInt(key);
        setter.accept(destination, value);
    }

    @Override
    public void copy(T source, T destination) {
        // Copy bypasses the data format and moves the value directly between the two instances.
        final int value = getter.applyAsInt(source);
        setter.accept(destination, value);
    }
}
