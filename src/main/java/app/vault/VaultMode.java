package app.vault;

/** The vault's mode: 0 off, 1 open, 2 set up and closed. */
public final class VaultMode {
    private VaultMode() {
    }

    public static int current() {
        if (!SecretVault.isEnabled() || !SecretVault.hasCredential()) {
            return 0;
        }
        return SecretVault.vaultActive ? 1 : 2;
    }
}
