/*
 * Collects, per account number, the media entries given to track, appending each to that account's
 * list in arrival order under one lock.
 */
package stories;

import java.util.ArrayList;
import java.util.HashMap;

/** The story entries made in each account this run, in order. */
public final class EntryTracker {
    public static final HashMap<Integer, ArrayList<MediaEntry>> entries = new HashMap<>();

    private EntryTracker() {
    }

    public static void track(int account, MediaEntry entry) {
        synchronized (entries) {
            ArrayList<MediaEntry> list = entries.get(account);
            if (list == null) {
                // The first entry for an account creates its list.
                entries.put(account, list = new ArrayList<>());
            }
            list.add(entry);
        }
    }
}
