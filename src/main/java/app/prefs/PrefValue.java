package app.prefs;

import app.settings.BooleanPref;
import app.settings2.CheckedSetting;

/** A toggle row's state kept in a boolean setting. */
public final class PrefValue implements CheckedSetting {
    public final BooleanPref pref;

    public PrefValue(BooleanPref pref) {
        this.pref = pref;
    }

    @Override
    public void setChecked(boolean checked) {
        pref.setValue(checked);
    }

    @Override
    public boolean get() {
        return pref.getValue();
    }
}
