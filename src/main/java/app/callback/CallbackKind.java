package app.callback;

/** The kinds of callback; ALL holds them (BackgroundTask 13 reads it). */
public enum CallbackKind {
    ;

    public static final CallbackKind[] ALL = values();
}
