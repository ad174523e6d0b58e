package screens;

/**
 * One run of the cloud import from a screen: the account and user it runs for, the screen, the
 * confirm dialog once shown; finished once it ended, cancelled when the screen gave it up.
 */
public class ImportSession {
    public final int account;
    public final long userId;
    public final Object fragment;
    public Object dialog;
    public boolean finished;
    public boolean cancelled;

    public ImportSession(int account, long userId, Object fragment) {
        this.account = account;
        this.userId = userId;
        this.fragment = fragment;
    }
}
