package app.tasks3;

/** What an editor chain is built with: the account it works for. */
public class EditorParams {
    public final int account;

    public EditorParams(int account) {
        this.account = account;
    }
}
