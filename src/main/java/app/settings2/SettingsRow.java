package app.settings2;

import org.telegram.messenger.MessagesController;

/** Kind 1: calls may use TCP (the "enableVoipTcp" switch of the global main settings). */
public final class SettingsRow implements CheckedSetting {
    public final int kind;

    public SettingsRow(int kind) {
        this.kind = kind;
    }

    @Override
    public void setChecked(boolean checked) {
        MessagesController.getGlobalMainSettings().edit().putBoolean("enableVoipTcp", checked).apply();
    }

    @Override
    public boolean get() {
        return MessagesController.getGlobalMainSettings().getBoolean("enableVoipTcp", false);
    }
}
