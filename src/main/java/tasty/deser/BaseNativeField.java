/*
 * Base for fields that hold primitive values. When the source lacks the key, parse skips it
 * entirely and leaves the destination unchanged, so subclasses handle only the case where the key
 * is present.
 */
package tasty.deser;

public abstract class BaseNativeField<T,B extends DataBuilder<B>,H extends DataHelper<H>>
    implements Field<T,B,H>, Copyable<T> {

    protected final String key;

    public BaseNativeField(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{key='" + key + '}';
    }

    @Override
    public void parse(H source, T destination) {
        if(!source.hasField(key)) return;
        nullSafeParse(source, destination);
    }

    protected abstract void nullSafeParse(H source, T destination);
}
