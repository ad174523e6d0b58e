package blocking;

/**
 * Per-account state of the unread reminder: whether all of the account's messages are read, as
 * the notification observer reports it when the unread count falls to zero.
 */
public abstract class BlockState {
    public static final boolean[] allRead = new boolean[4];

    public static void update(int account, boolean read) {
        allRead[account] = read;
    }
}
