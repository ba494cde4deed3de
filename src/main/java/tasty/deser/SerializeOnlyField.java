/*
 * Writes through a delegate and ignores parsing, leaving the destination untouched.
 */
package tasty.deser;

public class SerializeOnlyField<T,B extends DataBuilder<B>,H extends DataHelper<H>>
    implements Field<T,B,H> {

    private final Serializer<T,B> delegate;

    public SerializeOnlyField(Field<T,B,H> delegate) {
        // Binds only the delegate's serialize method, so parse calls never reach the delegate.
        this.delegate = delegate::serialize;
    }

    public SerializeOnlyField(Serializer<T,B> delegate) {
        this.delegate = delegate;
    }

    @Override public void serialize(T source, B destination) {
        delegate.serialize(source, destination);
    }

    @Override public void parse(H source, T destination) {
        // Don't parse
    }
}
