/*
 * Fills a given destination from a helper. The destination comes first, the reverse of
 * Field.parse.
 */
package tasty.deser;

public interface Parser<T,H extends DataHelper<H>> {
    void parse(T destination, H source);
}
