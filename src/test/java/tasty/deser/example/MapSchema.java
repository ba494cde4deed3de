package tasty.deser.example;

import tasty.deser.FieldSchema;

/**
 * The caller's concrete schema for the example's map format.
 */
public class MapSchema<T> extends FieldSchema<T, MapBuilder, MapHelper, MapSchema<T>> {

    public MapSchema(Class<T> targetClass) {
        super(targetClass);
    }
}
