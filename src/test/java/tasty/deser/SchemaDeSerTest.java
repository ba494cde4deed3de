/*
 * Exercises SchemaDeSer against the example map format. A Thing schema, built from typed field
 * helpers plus the custom Upper field, is serialized through MapBuilder into an ordered map and
 * parsed back through MapHelper, either into a new instance from the factory or into an existing
 * one. The helpers work together: sample gives a known Thing, write runs any Serializer into a
 * fresh MapBuilder and returns its map, and assertSampleValues checks the fields that survive a
 * round trip. The tests cover key order, absent and null keys, skipped values, copying, error
 * messages and the read-only field list.
 */
package tasty.deser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import tasty.deser.example.MapBuilder;
import tasty.deser.example.MapHelper;
import tasty.deser.example.MapSchema;

public class SchemaDeSerTest {

    /**
     * Child type for the nested and list fields; ITEM writes and reads its one key, "name".
     */
    static class Item {
        String name;
    }

    /**
     * Holds one field per kind of schema entry. label is only written, never parsed, and upper is
     * set only by Upper on parse; items is used only by the list and iterator test.
     */
    static class Thing {
        boolean flag;
        double ratio;
        double score;
        long count;
        int age;
        int rank;
        String name;
        BigDecimal amount;
        Item first;
        Item second;
        String label;
        String upper;
        List<Item> items;
    }

    /** The test's own field: writes the name in capitals and reads it into upper. */
    static class Upper implements Field<Thing, MapBuilder, MapHelper> {
        @Override public void serialize(Thing source, MapBuilder destination) {
            destination.add("own", source.name.toUpperCase());
        }

        @Override public void parse(MapHelper source, Thing destination) {
            destination.upper = source.getString("own");
        }
    }

    /**
     * Item de/serializer whose factory creates an empty Item; it serves as the child serializer
     * and parser for first, second and the list fields.
     */
    static final SchemaDeSer<Item, MapBuilder, MapHelper, MapSchema<Item>> ITEM =
        new SchemaDeSer<>(Item::new, new MapSchema<>(Item.class)
            .string("name", i -> i.name, (i, v) -> i.name = v));

    /**
     * Builds a fresh schema on each call, so tests that create several do not share fields. The
     * call order fixes the key order written, which serializeWritesEveryFieldInOrder checks; score
     * carries 2.5 as the value it takes when its key is absent, and second passes ITEM twice where
     * first passes it once.
     */
    static MapSchema<Thing> schema() {
        return new MapSchema<>(Thing.class)
            .booleanB("flag", t -> t.flag, (t, v) -> t.flag = v)
            .doubleD("ratio", t -> t.ratio, (t, v) -> t.ratio = v)
            .doubleD("score", t -> t.score, (t, v) -> t.score = v, 2.5)
            .longL("count", t -> t.count, (t, v) -> t.count = v)
            .integer("age", t -> t.age, (t, v) -> t.age = v)
            .integerPositive("rank", t -> t.rank, (t, v) -> t.rank = v)
            .string("name", t -> t.name, (t, v) -> t.name = v)
            .bigDecimal("amount", t -> t.amount, (t, v) -> t.amount = v)
            .nested("first", t -> t.first, (t, v) -> t.first = v, h -> new Item(), ITEM)
            .nested("second", t -> t.second, (t, v) -> t.second = v, h -> new Item(), ITEM, ITEM)
            .stringSerializeOnly("label", t -> t.label)
            .add(new Upper());
    }

    /**
     * Thing::new is the factory used by parse(helper); parse(target, helper) fills the given
     * instance instead.
     */
    static SchemaDeSer<Thing, MapBuilder, MapHelper, MapSchema<Thing>> deSer(MapSchema<Thing> schema) {
        return new SchemaDeSer<>(Thing::new, schema);
    }

    static Item item(String name) {
        Item item = new Item();
        item.name = name;
        return item;
    }

    /**
     * Sets every field except upper and items; label "L" is written but never read back, so
     * assertSampleValues does not check it.
     */
    static Thing sample() {
        Thing t = new Thing();
        t.flag = true;
        t.ratio = 0.5;
        t.score = 1.5;
        t.count = 7L;
        t.age = 30;
        t.rank = 2;
        t.name = "ann";
        t.amount = new BigDecimal("9.99");
        t.first = item("a");
        t.second = item("b");
        t.label = "L";
        return t;
    }

    static void assertSampleValues(Thing t) {
        assertTrue(t.flag);
        assertEquals(0.5, t.ratio, 0);
        assertEquals(1.5, t.score, 0);
        assertEquals(7L, t.count);
        assertEquals(30, t.age);
        assertEquals(2, t.rank);
        assertEquals("ann", t.name);
        assertEquals(new BigDecimal("9.99"), t.amount);
        assertEquals("a", t.first.name);
        assertEquals("b", t.second.name);
    }

    /**
     * Reads the arguments as key, value pairs: map("a", 1) gives {a=1}, and no arguments give an
     * empty map. The LinkedHashMap keeps the given order so key-order assertions can compare
     * lists; an odd count fails on keysAndValues[i + 1].
     */
    static Map<String,Object> map(Object... keysAndValues) {
        Map<String,Object> map = new LinkedHashMap<>();
        for(int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Accepts any Serializer, including method references such as list::serialize, and returns the
     * builder's live map.
     */
    static Map<String,Object> write(Serializer<Thing, MapBuilder> serializer, Thing source) {
        MapBuilder builder = new MapBuilder();
        serializer.serialize(source, builder);
        return builder.build();
    }

    @Test
    public void serializeWritesEveryFieldInOrder() {
        // Upper is added last, so "own" with "ANN" closes the map.
        Map<String,Object> expected = map("flag", true, "ratio", 0.5, "score", 1.5, "count", 7L,
            "age", 30, "rank", 2, "name", "ann", "amount", new BigDecimal("9.99"),
            "first", map("name", "a"), "second", map("name", "b"), "label", "L", "own", "ANN");
        Map<String,Object> written = write(deSer(schema()), sample());
        assertEquals(expected, written);
        // Map.equals ignores order, so the key lists are compared separately to check the schema
        // order.
        assertEquals(new ArrayList<>(expected.keySet()), new ArrayList<>(written.keySet()));
    }

    @Test
    public void parseCreatesNewInstance() {
        Map<String,Object> data = write(deSer(schema()), sample());
        Thing parsed = deSer(schema()).parse(new MapHelper(data));
        assertSampleValues(parsed);
        // label was written as "L" but has no parser, so it stays null.
        assertNull(parsed.label);
        assertEquals("ANN", parsed.upper);

        // The factory gets the helper before the schema fills fields, so it can read a key of its
        // own such as "kind"; the schema then leaves label alone and sets name as usual.
        data.put("kind", "made from data");
        SchemaDeSer<Thing, MapBuilder, MapHelper, MapSchema<Thing>> fromData =
            new SchemaDeSer<>(h -> {
                Thing t = new Thing();
                t.label = h.getString("kind");
                return t;
            }, schema());
        Thing made = fromData.parse(new MapHelper(data));
        assertEquals("made from data", made.label);
        assertEquals("ann", made.name);
    }

    /**
     * Only "label" is present. The assertions show which entries keep their value on an absent key
     * (boolean, long, int, positive int, BigDecimal) and which are reset: ratio to NaN, score to
     * its 2.5 default, and name and both children to null.
     */
    @Test
    public void parseIntoExistingInstanceWithAbsentKeys() {
        Thing t = sample();
        deSer(schema()).parse(t, new MapHelper(map("label", "new")));
        assertTrue(t.flag);
        assertEquals(7L, t.count);
        assertEquals(30, t.age);
        assertEquals(2, t.rank);
        assertEquals(new BigDecimal("9.99"), t.amount);
        assertTrue(Double.isNaN(t.ratio));
        assertEquals(2.5, t.score, 0);
        assertNull(t.name);
        assertNull(t.first);
        assertNull(t.second);
        assertEquals("L", t.label);
    }

    @Test
    public void parseObjectFillsAnExistingChild() {
        MapHelper data = new MapHelper(map("first", map("name", "new")));
        Item present = item("old");
        Item missing = item("old");
        // A present key fills the given child; an absent key leaves it untouched.
        data.parseObject("first", ITEM, present);
        data.parseObject("second", ITEM, missing);
        assertEquals("new", present.name);
        assertEquals("old", missing.name);
    }

    @Test
    public void listAndIteratorFieldsWriteEachItem() {
        // The anonymous subclasses give parse an empty body; only serialization is checked here.
        ListField<Thing, Item, MapBuilder, MapHelper> list =
            new ListField<Thing, Item, MapBuilder, MapHelper>("list", t -> t.items, (t, v) -> t.items = v, ITEM) {
                @Override public void parse(MapHelper source, Thing destination) {
                    // Not parsed in these tests.
                }
            };
        IteratorField<Thing, Item, MapBuilder, MapHelper> iterator =
            new IteratorField<Thing, Item, MapBuilder, MapHelper>("iterator", t -> t.items.iterator(),
                                                                  (t, v) -> t.items.add(v), ITEM, ITEM) {
                @Override public void parse(MapHelper source, Thing destination) {
                    // Not parsed in these tests.
                }
            };
        Thing t = new Thing();
        t.items = Arrays.asList(item("a"), item("b"));
        List<Map<String,Object>> items = Arrays.asList(map("name", "a"), map("name", "b"));
        // Both fields write the same list of child maps, one per item in iteration order.
        assertEquals(map("list", items, "iterator", items),
                     write(deSer(new MapSchema<>(Thing.class).add(list).add(iterator)), t));

        // An empty list and a null list both leave the map without a "list" key.
        t.items = Collections.emptyList();
        assertTrue(write(list::serialize, t).isEmpty());
        t.items = null;
        assertTrue(write(list::serialize, t).isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void copyableFieldsCopyValues() {
        Thing source = sample();
        Thing copy = new Thing();
        // Only fields implementing Copyable take part, so Upper and the serialize-only label field
        // are skipped, and copy.label stays null.
        for(Field<? super Thing, MapBuilder, MapHelper> field : schema().getFields()) {
            if(field instanceof Copyable) ((Copyable<Thing>) field).copy(source, copy);
        }
        assertSampleValues(copy);
        assertNull(copy.label);
    }

    @Test
    public void negativeNonFiniteAndNullValuesWriteNoKey() {
        Thing t = sample();
        // false is still written, unlike the values dropped below.
        t.flag = false;
        t.rank = -1;
        t.ratio = Double.NaN;
        t.score = Double.POSITIVE_INFINITY;
        t.amount = null;
        Map<String,Object> written = write(deSer(schema()), t);
        // rank -1 is dropped by integerPositive, NaN and infinity by the double entries, and a
        // null amount writes nothing.
        for(String key : Arrays.asList("rank", "ratio", "score", "amount")) {
            assertFalse(key, written.containsKey(key));
        }
        assertEquals(false, written.get("flag"));
        // Zero counts as allowed for integerPositive and is written.
        t.rank = 0;
        assertEquals(0, write(deSer(schema()), t).get("rank"));
    }

    @Test
    public void presentKeysWithoutValueCallSettersWithLookupDefaults() {
        // Keys present with a null value differ from absent ones: each setter still runs and
        // receives the lookup default, so score gets NaN here rather than its 2.5 absent-key
        // default, and amount gets BigDecimal.ZERO.
        Thing t = sample();
        deSer(schema()).parse(t, new MapHelper(map("flag", null, "ratio", null, "score", null,
            "count", null, "age", null, "name", null, "amount", null)));
        assertFalse(t.flag);
        assertTrue(Double.isNaN(t.ratio));
        assertTrue(Double.isNaN(t.score));
        assertEquals(0L, t.count);
        assertEquals(0, t.age);
        assertNull(t.name);
        assertEquals(BigDecimal.ZERO, t.amount);
        // The single-argument getFloat is expected to fall back to NaN for a missing key.
        assertTrue(Float.isNaN(new MapHelper(map()).getFloat("ratio")));
    }

    @Test
    public void failingFieldNamesClassAndFieldAndStopsParsing() {
        // count's getter parses name, so serializing fails whenever name is not a number.
        MapSchema<Thing> schema = new MapSchema<>(Thing.class)
            .integer("age", t -> t.age, (t, v) -> t.age = v)
            .longL("count", t -> Long.parseLong(t.name), (t, v) -> t.count = v)
            .string("name", t -> t.name, (t, v) -> t.name = v);
        Thing t = new Thing();
        // age holds the string "old", which cannot be read as a number; the exception must name
        // Thing's class and the field.
        IllegalArgumentException parse = assertThrows(IllegalArgumentException.class,
            () -> deSer(schema).parse(t, new MapHelper(map("age", "old", "name", "ann"))));
        assertTrue(parse.getMessage(), parse.getMessage().contains(Thing.class.getName()));
        assertTrue(parse.getMessage(), parse.getMessage().contains("age"));
        // name comes after age in the schema, so a null name shows that parsing stopped at the
        // failing field.
        assertNull(t.name);

        t.name = "not a number";
        IllegalArgumentException serialize = assertThrows(IllegalArgumentException.class,
            () -> write(deSer(schema), t));
        assertTrue(serialize.getMessage(), serialize.getMessage().contains(Thing.class.getName()));
        assertTrue(serialize.getMessage(), serialize.getMessage().contains("count"));
    }

    @Test
    public void nullSourceOrBuilderSerializesNothing() {
        // A null source writes no keys, and a null builder must not throw.
        assertTrue(write(deSer(schema()), null).isEmpty());
        deSer(schema()).serialize(sample(), null);
    }

    @Test
    public void laterFieldsApplyAndFieldsAreReadOnly() {
        // The field is added after deSer is built, yet writing still sees it, so fields added to
        // the schema later apply.
        MapSchema<Thing> schema = new MapSchema<>(Thing.class);
        SchemaDeSer<Thing, MapBuilder, MapHelper, MapSchema<Thing>> deSer = deSer(schema);
        schema.integer("age", t -> t.age, (t, v) -> t.age = v);
        assertEquals(map("age", 30), write(deSer, sample()));
        // getFields is expected to return an unmodifiable view.
        assertThrows(UnsupportedOperationException.class, () -> deSer.getFields().clear());
    }
}
