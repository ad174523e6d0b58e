package app.premium;

/**
 * An action that needs Pro access, with the Pro feature that grants it (ApiCodes.featureName).
 */
public enum SecureAction {
    CREATE_VAULT_ENTRY(1),
    CREATE_CHAT_LOCK_PINCODE(2),
    CREATE_TASK(3);

    public final int feature;

    SecureAction(int feature) {
        this.feature = feature;
    }
}
