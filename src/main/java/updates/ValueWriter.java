/*
 * When called, runs one storage update that sets key to value in the mutable prefs and returns
 * whatever Storage.update returns.
 */
package updates;

import java.util.concurrent.Callable;

import app.prefs.MutablePrefs;
import app.prefs.PrefKey;
import storage.Storage;

/** Stores one value under its key and answers the store's new values. */
public final class ValueWriter implements Callable<Object> {
    public final Storage storage;
    public final PrefKey key;
    public final Object value;

    /**
     * The fourth argument is not stored.
     */
    public ValueWriter(Storage storage, PrefKey key, Object value, Object unused) {
        this.storage = storage;
        this.key = key;
        this.value = value;
    }

    @Override
    public Object call() {
        return storage.update(prefs -> {
            ((MutablePrefs) prefs).set(key, value);
            // The lambda's null is ignored; call's result comes from storage.update itself.
            return null;
        });
    }
}
