package app.ui.callbacks;

/** Holds the object a deferred callback acts on. */
public final class CallbackHolder {
    public final Object target;

    public CallbackHolder(Object target) {
        this.target = target;
    }
}
