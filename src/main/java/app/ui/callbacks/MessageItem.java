package app.ui.callbacks;

/** A message in a list, by its uid. */
public final class MessageItem {
    public final String uid;

    public MessageItem(String uid) {
        this.uid = uid;
    }
}
