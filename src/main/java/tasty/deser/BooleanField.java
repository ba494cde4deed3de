/*
 * Maps a primitive boolean through its own getter and setter interfaces, which act as boolean
 * counterparts of the java.util.function types. Serializing always writes the value, while parsing
 * sets it only when the key is present.
 */
package tasty.deser;

public class BooleanField<T,B extends DataBuilder<B>,H extends DataHelper<H>>
    extends BaseNativeField<T,B,H> {

    private final ToBoolean<T> getter;
    private final ObjBooleanConsumer<T> setter;

    public BooleanField(String key,
                        ToBoolean<T> getter,
                        ObjBooleanConsumer<T> setter) {
        super(key);
        this.getter = getter;
        this.setter = setter;
    }

    @Override
    public void serialize(T source, B destination) {
        boolean value = getter.applyAsBoolean(source);
        destination.add(key, value);
    }

    @Override
    protected void nullSafeParse(H source, T destination) {
        // Reached only when the key exists. The one-argument getBoolean passes false as the
        // fallback by default.
        boolean value = source.getBoolean(key);
        setter.accept(destination, value);
    }

    @Override
    public void copy(T source, T destination) {
        boolean value = getter.applyAsBoolean(source);
        setter.accept(destination, value);
    }

    public interface ToBoolean<T> {
        boolean applyAsBoolean(T source);
    }

    public interface ObjBooleanConsumer<T> {
        void accept(T destination, boolean value);
    }
}
