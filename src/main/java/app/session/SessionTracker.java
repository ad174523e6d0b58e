package app.session;

import app.vault.SecretVault;

/** Reads again the vault state that the settings rows show, when the settings screen resumes. */
public final class SessionTracker {
    private SessionTracker() {
    }

    public static void refresh() {
        SecretVault.refreshEnabled();
    }
}
