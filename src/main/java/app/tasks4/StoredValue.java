/*
 * Keyed holder whose value and version can change in place while the key stays fixed.
 */
package app.tasks4;

public final class StoredValue {
    public final String key;
    public String value;
    public int version;

    public StoredValue(String key, ListShadow shadow, String value, int version) {
        this.key = key;
        this.value = value;
        this.version = version;
    }
}
