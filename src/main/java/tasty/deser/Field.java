/*
 * Writes one keyed member to a builder and reads it back from a helper.
 */
package tasty.deser;

public interface Field<T,B extends DataBuilder<B>,H extends DataHelper<H>> {
    void serialize(T source, B destination);
    void parse(H source, T destination);
}
