/*
 * Shows a round trip: ADDRESS and PERSON each pair a factory with a map schema, and main fills a
 * Person, serializes it through a MapBuilder into an ordered map and prints it. It then parses
 * that map back into a new Person through a MapHelper and prints the result. The address travels
 * as a nested child map that ADDRESS both writes and reads.
 */
package tasty.deser.example;

import java.math.BigDecimal;
import java.util.Map;

import tasty.deser.SchemaDeSer;

/**
 * Serializes a person into a map and parses it back into a new instance.
 */
public class Example {

    public static class Address {
        String street;
        String city;

        @Override
        public String toString() {
            return street + ", " + city;
        }
    }

    public static class Person {
        String name;
        int age;
        long id;
        boolean active;
        double height;
        BigDecimal balance;
        Address address;

        @Override
        public String toString() {
            return "name=" + name + " age=" + age + " id=" + id + " active=" + active
                + " height=" + height + " balance=" + balance + " address=" + address;
        }
    }

    static final SchemaDeSer<Address, MapBuilder, MapHelper, MapSchema<Address>> ADDRESS =
        new SchemaDeSer<>(Address::new, new MapSchema<>(Address.class)
            .string("street", a -> a.street, (a, v) -> a.street = v)
            .string("city", a -> a.city, (a, v) -> a.city = v));

    /**
     * Keys are written in this order: name, age, id, active, height, balance, then address as a
     * child map.
     */
    static final SchemaDeSer<Person, MapBuilder, MapHelper, MapSchema<Person>> PERSON =
        new SchemaDeSer<>(Person::new, new MapSchema<>(Person.class)
            .string("name", p -> p.name, (p, v) -> p.name = v)
            .integer("age", p -> p.age, (p, v) -> p.age = v)
            .longL("id", p -> p.id, (p, v) -> p.id = v)
            .booleanB("active", p -> p.active, (p, v) -> p.active = v)
            .doubleD("height", p -> p.height, (p, v) -> p.height = v)
            .bigDecimal("balance", p -> p.balance, (p, v) -> p.balance = v)
            .nested("address", p -> p.address, (p, v) -> p.address = v, h -> new Address(), ADDRESS));

    public static void main(String[] args) {
        Person person = new Person();
        person.name = "Ada";
        person.age = 36;
        person.id = 1815L;
        person.active = true;
        person.height = 1.65;
        person.balance = new BigDecimal("1024.50");
        person.address = new Address();
        person.address.street = "12 St James's Square";
        person.address.city = "London";

        MapBuilder builder = new MapBuilder();
        PERSON.serialize(person, builder);
        Map<String,Object> map = builder.build();
        // balance stays a BigDecimal in the map and prints as 1024.50.
        System.out.println("serialized: " + map);

        // Person::new creates the result; the address comes from h -> new Address() and is then
        // filled by ADDRESS from the child map.
        Person parsed = PERSON.parse(new MapHelper(map));
        System.out.println("parsed:     " + parsed);
    }
}
