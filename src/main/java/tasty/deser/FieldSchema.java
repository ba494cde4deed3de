/*
 * Fluent registry of fields describing how to read and write one target type. Each typed method
 * wraps the getter and setter lambdas in the matching field class, appends it, and returns the
 * concrete schema type so calls chain; SchemaDeSer then walks the list in insertion order.
 * getFields hands out the live list itself, so fields added after a SchemaDeSer is built from this
 * schema still reach that SchemaDeSer.
 */
package tasty.deser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.ObjDoubleConsumer;
import java.util.function.ObjIntConsumer;
import java.util.function.ObjLongConsumer;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

public abstract class FieldSchema<T, B extends DataBuilder<B>,
                                     H extends DataHelper<H>,
                                     F extends FieldSchema<T,B,H,F>> {
    private final Class<T> targetClass;
    private final List<Field<? super T,B,H>> fields;

    protected FieldSchema(Class<T> targetClass) {
       // Twenty is only the initial ArrayList capacity; the list grows past it.
       this(targetClass, 20);
    }

    protected FieldSchema(Class<T> targetClass, int fieldCount) {
        this(targetClass, new ArrayList<>(fieldCount));
    }

    /**
     * The given list is stored as is, not copied, so the caller and this schema share it.
     */
    protected FieldSchema(Class<T> targetClass,
                          List<Field<? super T,B,H>> fields) {
        this.targetClass = targetClass;
        this.fields = fields;
    }

    public Class<T> getTargetClass() {
        return targetClass;
    }

    public List<Field<? super T,B,H>> getFields() {
        return fields;
    }

    /**
     * Returns this cast to F so chained calls keep the subclass type. The cast is unchecked, so F
     * must be the concrete subclass itself.
     */
    public F add(Field<T,B,H> field) {
        fields.add(field);
        return (F) this;
    }

    public F booleanB(String key,
                      BooleanField.ToBoolean<T> getter,
                      BooleanField.ObjBooleanConsumer<T> setter) {
        return add(new BooleanField<>(key, getter, setter));
    }

    /**
     * An absent key sets NaN; use the overload with a default value to choose another.
     */
    public F doubleD(String key, ToDoubleFunction<T> getter, ObjDoubleConsumer<T> setter) {
        return add(new DoubleField<>(key, getter, setter));
    }

    public F doubleD(String key,
                     ToDoubleFunction<T> getter, ObjDoubleConsumer<T> setter,
                     double defaultValue) {
        return add(new DoubleField<>(key, getter, setter, defaultValue));
    }

    public F longL(String key, ToLongFunction<T> getter, ObjLongConsumer<T> setter) {
        return add(new LongField<>(key, getter, setter));
    }

    public F integer(String key, ToIntFunction<T> getter, ObjIntConsumer<T> setter) {
        return add(new IntegerField<>(key, getter, setter));
    }

    public F integerPositive(String key, ToIntFunction<T> getter, ObjIntConsumer<T> setter) {
        return add(new IntegerField<T,B,H>(key, getter, setter) {
            // Zero is still written and only negative values are left out. Parsing is unchanged
            // from IntegerField.
            @Override public void serialize(T source, B destination) {
                final int value = getter.applyAsInt(source);
                // Skip negative values
                if(value < 0) return;
                destination.add(key, value);
            }
        });
    }

    public F string(String key, Function<T,String> getter, BiConsumer<T,String> setter) {
        return add(new StringField<>(key, getter, setter));
    }

    /**
     * The same DeSer serves as both the serializer and the parser of the nested value.
     */
    public <U> F nested(String key,
                        Function<T,U> getter, BiConsumer<T,U> setter,
                        Function<H,U> supplier,
                        DeSer<U,B,H> itemDeSer) {
        return nested(key, getter, setter, supplier, itemDeSer, itemDeSer);
    }

    public <U> F nested(String key,
                        Function<T,U> getter, BiConsumer<T,U> setter,
                        Function<H,U> supplier,
                        Serializer<U,B> serializer, Parser<U,H> parser) {
        return add(new NestedField<>(key, getter, setter, supplier, serializer, parser));
    }

    /**
     * Passes the getter's value straight to the builder with no null check, and ignores the key
     * when parsing.
     */
    public F stringSerializeOnly(String key, Function<T,String> getter) {
        return add(new SerializeOnlyField<>((source, destination) ->
            destination.add(key, getter.apply(source))));
    }

    public F bigDecimal(String key, Function<T,BigDecimal> getter, BiConsumer<T,BigDecimal> setter) {
        // Null values are not written and absent keys are not read, following
        // BaseObjectField.Simple.
        return add(new BigDecimalField<>(key, getter, setter));
    }
}
