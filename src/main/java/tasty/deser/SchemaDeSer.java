/*
 * Drives a list of fields to read and write a whole object. parse creates the instance through the
 * supplier and hands it to each field in list order, and serialize does the same for writing. A
 * failing field stops the loop and is rethrown as an IllegalArgumentException that names the
 * target class and the field, with the original exception as its cause.
 */
package tasty.deser;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

public class SchemaDeSer<T, B extends DataBuilder<B>,
                            H extends DataHelper<H>,
                            F extends FieldSchema<T,B,H,F>>
    implements DeSer<T, B, H> {

    private final Class<T> targetClass;
    private final Function<H,T> instanceSupplier;
    private final List<Field<? super T,B,H>> fields;

    public SchemaDeSer(Supplier<T> instanceSupplier, F schema) {
        // The plain supplier variant ignores the helper, so instance creation cannot depend on the
        // data.
        this(helper -> instanceSupplier.get(), schema);
    }

    public SchemaDeSer(Function<H,T> instanceSupplier, F schema) {
        // Keeps the schema's own field list rather than a copy.
        this(schema.getTargetClass(), instanceSupplier, schema.getFields());
    }

    public SchemaDeSer(Class<T> targetClass,
                       Function<H,T> instanceSupplier,
                       List<Field<? super T,B,H>> fields) {
        this.targetClass = targetClass;
        this.instanceSupplier = instanceSupplier;
        this.fields = fields;
    }

    public T parse(H source) {
        T destination = createTarget(source);
        parse(destination, source);
        return destination;
    }

    @Override
    public void parse(T destination, H source) {
        for (Field<? super T,B, H> field : fields) {
            try {
                field.parse(source, destination);
            } catch (Exception e) {
                String message = getTargetClass() + " DeSer Failed to parse field: " + field;
                throw new IllegalArgumentException(message, e);
            }
        }
    }

    @Override
    public void serialize(T source, B builder) {
        // A null source or builder writes nothing and throws nothing, while parse has no such
        // check.
        if(source == null || builder == null) return;
        for (Field<? super T,B,H> field : fields) {
            try {
                field.serialize(source, builder);
            } catch (Exception e) {
                String message = getTargetClass() + " DeSer Failed to serializeToObject field: " + field;
                throw new IllegalArgumentException(message, e);
            }
        }
    }

    public List<Field<? super T,B, H>> getFields() {
        // This is only a read-only view; changes made through the schema still show through it.
        return Collections.unmodifiableList(fields);
    }

    public Class<T> getTargetClass() {
        return targetClass;
    }

    public T createTarget(H source) {
        return instanceSupplier.apply(source);
    }
}
