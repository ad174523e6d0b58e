package app.unlock;

import app.vault.SecretVault;

/** Whether the vault's hidden chats are unlocked, worked out again after the vault changed. */
public final class UnlockState {
    public static boolean unlocked;

    private UnlockState() {
    }

    public static void update() {
        unlocked = SecretVault.vaultActive;
    }
}
