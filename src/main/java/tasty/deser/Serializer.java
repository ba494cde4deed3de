/*
 * Writes one value of type T into a builder.
 */
package tasty.deser;

public interface Serializer<T, B extends DataBuilder<B>> {
    void serialize(T source, B destination);
}
