package app.media;

import app.settings.ChoicePref;
import app.settings2.CheckedSetting;
import app.settings2.TextSupplier;

/**
 * One choice of a settings row. As an option of a choice row it holds its value, its label and,
 * for kind 7, a shorter label for the row summary. As the toggle of a row (kind 6) it binds a
 * choice pref: on when the pref holds onValue, and switching it off stores offValue.
 */
public final class ChoiceOption implements CheckedSetting {
    public final int kind;
    public final Object value;
    public Object label;
    public final Object shortLabel;
    public final ChoicePref pref;
    public final String onValue;
    public final String offValue;
    /** Kind 11, a detector's options in a log record: the run's duration, options, whether on. */
    public long durationMs;
    public Object options;
    public boolean enabled;
    /** Kind 12, a pipeline step's run in a log record: its media source and the time it took (ms); label is the step's name. */
    public Object source;
    public long elapsed;

    /** Kind 9, an aggregated segmentation record: how many runs, of which segment, and their stats. */
    public int count;
    public Object key;
    public Object stats;

    public ChoiceOption(String value, TextSupplier label) {
        this(0, value, label, null, null, null, null);
    }

    public ChoiceOption(String value, TextSupplier shortLabel, TextSupplier label, int kind) {
        this(kind, value, label, shortLabel, null, null, null);
    }

    public ChoiceOption(ChoicePref pref, String onValue, String offValue, int kind) {
        this(kind, onValue, null, null, pref, onValue, offValue);
    }

    public ChoiceOption(int kind, boolean unused) {
        this(kind, null, null, null, null, null, null);
    }

    private ChoiceOption(int kind, Object value, Object label, Object shortLabel, ChoicePref pref, String onValue,
            String offValue) {
        this.kind = kind;
        this.value = value;
        this.label = label;
        this.shortLabel = shortLabel;
        this.pref = pref;
        this.onValue = onValue;
        this.offValue = offValue;
    }

    @Override
    public void setChecked(boolean checked) {
        pref.setValue(checked ? onValue : offValue);
    }

    @Override
    public boolean get() {
        return pref.isValue(onValue);
    }
}
