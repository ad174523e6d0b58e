package app.vault;

/** A screen that follows the vault: SecretVault.listeners holds it while it is shown. */
public interface BlockState {
}
