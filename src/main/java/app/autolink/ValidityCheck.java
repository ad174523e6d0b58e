package app.autolink;

/** Asked right before a queued request is sent: whether it is still wanted. */
public interface ValidityCheck {
    boolean isValid();
}
