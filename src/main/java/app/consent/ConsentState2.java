package app.consent;

/**
 * The user's analytics consent state, with the string value it is stored under.
 */
public enum ConsentState2 {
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

    ConsentState2(String value) {
        this.value = value;
    }
}
