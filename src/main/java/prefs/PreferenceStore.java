package prefs;

import java.util.Map;

import app.prefs.MutablePrefs;
import app.prefs.PrefKey;

/** {@link MutablePrefs} under the name the heartbeat store uses. */
public class PreferenceStore extends MutablePrefs {
    /** Named switches kept beside the values. */
    public final java.util.Map<String, Boolean> flags = new java.util.HashMap<>();

    public PreferenceStore(Map<? extends PrefKey, ?> values) {
        super(values);
    }
}
