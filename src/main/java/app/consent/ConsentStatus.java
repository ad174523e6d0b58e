package app.consent;

/**
 * The user's analytics consent state, with the string value it is stored under.
 */
public enum ConsentStatus {
    /**
     * Each value string is the stored form, independent of the constant's name.
     */
    NONE("none"),
    GRANTED("granted"),
    DECLINED("declined"),
    WITHDRAWN("withdrawn"),
    WITHDRAWN_REMOTE("withdrawn_remote"),
    NEEDS_RECONSENT("needs_reconsent");

    public final String value;

    ConsentStatus(String value) {
        this.value = value;
    }
}
