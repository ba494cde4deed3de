/*
 * Copies one value from an instance into another of the same type.
 */
package tasty.deser;

public interface Copyable<T> {
    void copy(T source, T destination);
}
