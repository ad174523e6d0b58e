/*
 * Stores a fixed timestamp under HeartbeatStorage.GLOBAL_KEY when applied to a MutablePrefs; the
 * timestamp is set once in the constructor.
 */
package app.firebase;

import app.functions.UnaryFunction;
import app.prefs.MutablePrefs;

public final class TimestampSetter implements UnaryFunction {
    public final long timestampMillis;

    public TimestampSetter(long timestampMillis) {
        this.timestampMillis = timestampMillis;
    }

    @Override
    public final Object invoke(Object o) {
        ((MutablePrefs) o).set(HeartbeatStorage.GLOBAL_KEY, Long.valueOf(this.timestampMillis));
        // It always returns null; the only effect is the write.
        return null;
    }
}
