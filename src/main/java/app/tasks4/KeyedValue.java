/*
 * Immutable holder tying a string key and an Integer value to the OutboxStore that owns them.
 */
package app.tasks4;

public final class KeyedValue {
    public final String key;
    public final OutboxStore owner;
    public final Integer value;

    public  KeyedValue(OutboxStore taskStore, String str, Integer num) {
        this.owner = taskStore;
        this.key = str;
        this.value = num;
    }
}
