package app.consent;

/**
 * Which account slots (0 to 3) wait for a consent sync: a slot is marked when its account's link
 * or session changes and reset when its consent state is posted.
 */
public abstract class ConsentSync {
    public static final boolean[] pending = new boolean[4];

    public static void markPending(int account) {
        pending[account] = true;
    }

    public static void resetSlot(int slot) {
        pending[slot] = false;
    }
}
