/*
 * Combines writing and reading of one type, so a single object serves both directions.
 */
package tasty.deser;

public interface DeSer<T, B extends DataBuilder<B>, H extends DataHelper<H>>
    extends Serializer<T, B>, Parser<T,H> {
}
