/*
 * Maps a String member. Unlike Simple, it passes null values through to the builder and does not
 * check for the key when parsing.
 */
package tasty.deser;

import java.util.function.BiConsumer;
import java.util.function.Function;

public class StringField<T,B extends DataBuilder<B>,H extends DataHelper<H>>
    extends BaseObjectField<T,String,B,H> {

    public StringField(String key,
                       Function<T,String> getter,
                       BiConsumer<T,String> setter) {
        super(key, getter, setter);
    }

    @Override
    public void serialize(T source, B destination) {
        String value = getter.apply(source);
        destination.add(key, value);
    }

    @Override
    public void parse(H source, T destination) {
        // An absent key still calls the setter, with the fallback that the one-argument getString
        // passes, which is null by default.
        String value = source.getString(key);
        setter.accept(destination, value);
    }
}
