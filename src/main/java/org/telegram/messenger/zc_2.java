package org.telegram.messenger;

import app.settings.BooleanPref;
import app.settings2.CheckedSetting;

/**
 * A value b with a kind. Kind 29: a toggle row over a "disable…" setting b, so the row is on while
 * the setting is off.
 */
public final class zc_2 implements CheckedSetting {
    public final Object b;
    public final int kind;

    public zc_2(Object b, int kind) {
        this.b = b;
        this.kind = kind;
    }

    /** For an emoji status panel b: its controller moves to this state. */
    public void l(int state) {
        ((control.ControlPanel) b).controller.state = state;
    }

    @Override
    public void setChecked(boolean checked) {
        ((BooleanPref) b).setValue(!checked);
    }

    @Override
    public boolean get() {
        return !((BooleanPref) b).getValue();
    }
}
