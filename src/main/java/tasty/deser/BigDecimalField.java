/*
 * Reads and writes a BigDecimal under one key using Simple's flow: null values are not written and
 * absent keys are not read.
 */
package tasty.deser;

import java.math.BigDecimal;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class BigDecimalField<T,B extends DataBuilder<B>,H extends DataHelper<H>>
    extends BaseObjectField.Simple<T,BigDecimal,B, H> {

    public BigDecimalField(String key,
                           Function<T, BigDecimal> getter,
                           BiConsumer<T, BigDecimal> setter) {
        super(key, getter, setter);
    }

    @Override
    protected void nullSafeSerialize(B destination, BigDecimal value) {
        destination.add(key, value);
    }

    @Override
    protected BigDecimal nullSafeParse(H source) {
        // Uses the one-argument lookup, whose default passes BigDecimal.ZERO as the fallback.
        return source.getBigDecimal(key);
    }
}
