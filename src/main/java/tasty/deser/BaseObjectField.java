/*
 * Base for fields whose value is an object, reached through a getter and setter pair. copy passes
 * the getter's result straight to the destination's setter, so both instances end up holding the
 * same reference. The nested Simple variant fixes the serialize and parse flow, and its subclasses
 * supply only the key-specific read and write.
 */
package tasty.deser;

import java.util.function.BiConsumer;
import java.util.function.Function;

public abstract class BaseObjectField<T,F,B extends DataBuilder<B>,H extends DataHelper<H>>
    implements Field<T,B,H>, Copyable<T> {

    protected final String key;
    protected final Function<T,F> getter;
    protected final BiConsumer<T,F> setter;

    public BaseObjectField(String key,
                           Function<T,F> getter,
                           BiConsumer<T, F> setter) {
        this.setter = setter;
        this.getter = getter;
        this.key = key;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{key='" + key + '}';
    }

    @Override
    public void copy(T source, T destination) {
        F value = getter.apply(source);
        setter.accept(destination, value);
    }

    public static abstract class Simple<T,F,B extends DataBuilder<B>,H extends DataHelper<H>>
        extends BaseObjectField<T,F,B,H> {

        public Simple(String key,
                      Function<T, F> getter,
                      BiConsumer<T, F> setter) {
            super(key, getter, setter);
        }

        /**
         * A null value is skipped, so nothing is written under the key and nullSafeSerialize never
         * sees null.
         */
        @Override
        public final void serialize(T source, B destination) {
            F value = getter.apply(source);
            if(null == value) return;
            nullSafeSerialize(destination, value);
        }

        protected abstract void nullSafeSerialize(B destination, F value);

        /**
         * An absent key leaves the destination untouched. A present key always calls the setter,
         * even when nullSafeParse returns null.
         */
        @Override
        public final void parse(H source, T destination) {
            if(!source.hasField(key)) return;
            F value = nullSafeParse(source);
            setter.accept(destination, value);
        }

        protected abstract F nullSafeParse(H source);
    }
}
