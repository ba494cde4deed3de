/*
 * Read side of the data format: typed lookups by field name plus child helpers for nested objects.
 * Each one-argument lookup delegates to its two-argument form with a fixed fallback.
 */
package tasty.deser;

import java.math.BigDecimal;
import java.util.Objects;
import java.util.function.Function;

public interface DataHelper<H extends DataHelper<H>> {
    boolean hasField(String fieldName);

    default String getString(String fieldName) {
        return getString(fieldName, null);
    }

    String getString(String fieldName, String defaultValue);

    default long getLong(String fieldName) {
        return getLong(fieldName, 0);
    }

    long getLong(String fieldName, long defaultValue);

    default int getInt(String fieldName) {
        return getInt(fieldName, 0);
    }

    int getInt(String fieldName, int defaultValue);

    default boolean getBoolean(String fieldName) {
        return getBoolean(fieldName, false);
    }

    boolean getBoolean(String fieldName, boolean defaultValue);

    default BigDecimal getBigDecimal(String fieldName) {
        return getBigDecimal(fieldName, BigDecimal.ZERO);
    }

    BigDecimal getBigDecimal(String fieldName, BigDecimal defaultValue);

    /**
     * The floating point forms pass NaN as the fallback, while the integer forms pass 0 and
     * getBigDecimal passes BigDecimal.ZERO.
     */
    default double getDouble(String fieldName) {
        return getDouble(fieldName, Double.NaN);
    }

    double getDouble(String fieldName, double defaultValue);

    default float getFloat(String fieldName) {
        return getFloat(fieldName, Float.NaN);
    }

    float getFloat(String fieldName, float defaultValue);

    H getChild(String fieldName);

    /**
     * Creates the target from the child helper itself, so the supplier can build or configure the
     * instance from the child's data; the parser then fills it. A null parser throws
     * NullPointerException, and a missing child returns null without calling the supplier.
     */
    default <T> T parseObject(String fieldName, Parser<T, H> parser, Function<H,T> supplier) {
        Objects.requireNonNull(parser);
        final H childHelper = getChild(fieldName);
        if(null == childHelper) return null;
        final T target = supplier.apply(childHelper);
        parser.parse(target, childHelper);
        return target;
    }

    /**
     * Fills an existing target instead of creating one. A missing child leaves the target
     * untouched.
     */
    default <T> void parseObject(String fieldName, Parser<T, H> parser, T target) {
        Objects.requireNonNull(parser);
        final H childHelper = getChild(fieldName);
        if(null == childHelper) return;
        parser.parse(target, childHelper);
    }
}
