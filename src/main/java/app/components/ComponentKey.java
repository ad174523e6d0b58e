package app.components;

/** The key of a component asked for as a set of every provider of its type. */
public final class ComponentKey extends MessageRecord {
    public ComponentKey(Class<?> type) {
        super(type);
    }

    public static ComponentKey of(Class<?> type) {
        return new ComponentKey(type);
    }
}
