/*
 * Reads the maps MapBuilder writes through typed getters that return the given default when a key
 * is missing or holds null. Numbers convert through Number, so an Integer written by add(int)
 * reads back as a long or a double; a value of the wrong type fails with ClassCastException.
 * getChild wraps a nested map in a new helper over the same map object.
 */
package tasty.deser.example;

import java.math.BigDecimal;
import java.util.Map;

import tasty.deser.DataHelper;

/**
 * The caller's helper for the example: reads a map such as MapBuilder writes.
 */
public class MapHelper implements DataHelper<MapHelper> {

    private final Map<String,Object> map;

    public MapHelper(Map<String,Object> map) {
        this.map = map;
    }

    @Override
    public boolean hasField(String fieldName) {
        // True even for a key mapped to null, which is how a present key without a value is told
        // apart from an absent one.
        return map.containsKey(fieldName);
    }

    @Override
    public String getString(String fieldName, String defaultValue) {
        Object value = map.get(fieldName);
        return null == value ? defaultValue : value.toString();
    }

    @Override
    public long getLong(String fieldName, long defaultValue) {
        Number value = (Number) map.get(fieldName);
        return null == value ? defaultValue : value.longValue();
    }

    @Override
    public int getInt(String fieldName, int defaultValue) {
        Number value = (Number) map.get(fieldName);
        // intValue narrows: a stored 2.9 reads as 2.
        return null == value ? defaultValue : value.intValue();
    }

    @Override
    public boolean getBoolean(String fieldName, boolean defaultValue) {
        Boolean value = (Boolean) map.get(fieldName);
        return null == value ? defaultValue : value;
    }

    @Override
    public BigDecimal getBigDecimal(String fieldName, BigDecimal defaultValue) {
        Object value = map.get(fieldName);
        if(null == value) return defaultValue;
        // Any other value goes through its text: a Double 0.5 becomes new BigDecimal("0.5").
        return value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
    }

    @Override
    public double getDouble(String fieldName, double defaultValue) {
        Number value = (Number) map.get(fieldName);
        return null == value ? defaultValue : value.doubleValue();
    }

    @Override
    public float getFloat(String fieldName, float defaultValue) {
        Number value = (Number) map.get(fieldName);
        return null == value ? defaultValue : value.floatValue();
    }

    @Override
    @SuppressWarnings("unchecked")
    public MapHelper getChild(String fieldName) {
        Object child = map.get(fieldName);
        return null == child ? null : new MapHelper((Map<String,Object>) child);
    }
}
