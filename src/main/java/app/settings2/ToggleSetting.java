/*
 * Holds two checkable settings picked by kind. Kind 0 reports whether the vault is usable and
 * ignores writes; any other kind reads and writes bit 65536 (bit 16) of the FlagStore flags.
 */
package app.settings2;

import app.vault.SecretVault;
import org.telegram.messenger.FlagStore;

public final class ToggleSetting implements CheckedSetting {
    public final int kind;

    public ToggleSetting(int kind) {
        this.kind = kind;
    }

    @Override
    public void setChecked(boolean v) {
        switch (kind) {
            case 0 -> {
            }
            default -> FlagStore.setFlag(65536, v);
        }
    }

    @Override
    public boolean get() {
        return switch (kind) {
            case 0 -> SecretVault.isVaultUsable();
            // Testing > 0 suffices because the mask is a single positive bit.
            default -> (FlagStore.getFlags(true) & 65536) > 0;
        };
    }

    private void ignore(boolean value) {}

    /**
     * Ignores source and yields kind 0, the read-only vault state.
     */
    public ToggleSetting(SettingsItem source) {
        this.kind = 0;
    }
}
