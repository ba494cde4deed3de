/*
 * Maps a primitive double and differs from the other primitive fields in two ways. Serializing
 * drops NaN and infinite values, and parsing an absent key still calls the setter, with a
 * configured default.
 */
package tasty.deser;

import java.util.function.ObjDoubleConsumer;
import java.util.function.ToDoubleFunction;

public class DoubleField<T,B extends DataBuilder<B>,H extends DataHelper<H>>
    extends BaseNativeField<T,B,H> {

    private final ToDoubleFunction<T> getter;
    private final ObjDoubleConsumer<T> setter;

    private final double defaultValue;

    public DoubleField(String key,
                       ToDoubleFunction<T> getter, ObjDoubleConsumer<T> setter) {
        // The default is NaN, so an absent key sets the destination to NaN.
        this(key, getter, setter, Double.NaN);
    }

    public DoubleField(String key,
                       ToDoubleFunction<T> getter, ObjDoubleConsumer<T> setter,
                       double defaultValue) {
        super(key);
        this.getter = getter;
        this.setter = setter;
        this.defaultValue = defaultValue;
    }

    @Override
    public void serialize(T source, B destination) {
        final double value = getter.applyAsDouble(source);
        // NaN and infinities are skipped. With default settings, a NaN that is not written out
        // still parses back as NaN through the absent-key branch.
        if(Double.isNaN(value) || Double.isInfinite(value)) return;
        destination.add(key, value);
    }

    @Override
    public void parse(H source, T destination) {
        if(!source.hasField(key)) {
            setter.accept(destination, defaultValue);
            return;
        }
        nullSafeParse(source, destination);
    }

    @Override
    protected void nullSafeParse(H source, T destination) {
        // The one-argument getDouble passes NaN as the fallback by default.
        final double value = source.getDouble(key);
        setter.accept(destination, value);
    }

    @Override
    public void copy(T source, T destination) {
        final double value = getter.applyAsDouble(source);
        setter.accept(destination, value);
    }
}
