package app.callback;

/** A quick-reply shortcut of the account: its id and its name (the title it is typed by). */
public class DraftQuickReply {
    public final int id;
    public String name;

    public DraftQuickReply(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
