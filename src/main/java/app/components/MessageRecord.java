/*
 * A key wrapping a Class whose equality and hash depend only on that class, so keys for one type
 * match in maps.
 */
package app.components;

/** The type under which a component is provided or asked for. */
public class MessageRecord {
    public final Class<?> type;

    public MessageRecord(Class<?> type) {
        this.type = type;
    }

    public static MessageRecord of(Class<?> type) {
        return new MessageRecord(type);
    }

    @Override
    public boolean equals(Object o) {
        // Subclass instances such as ComponentKey also pass the instanceof check.
        return o instanceof MessageRecord && type.equals(((MessageRecord) o).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return type.getName();
    }
}
