package app.settings2;

import app.settings.Settings2;

/** Kind 0: the built-in microphone is used for voice messages even with a headset connected. */
public final class CheckState implements CheckedSetting {
    public final int kind;

    public CheckState(int kind) {
        this.kind = kind;
    }

    @Override
    public void setChecked(boolean checked) {
        Settings2.forceBuiltInMic.set(checked);
    }

    @Override
    public boolean get() {
        return Settings2.forceBuiltInMic.get();
    }
}
