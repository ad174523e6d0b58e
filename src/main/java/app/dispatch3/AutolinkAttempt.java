/*
 * Two levels of lazily built maps: getInstance keeps one store per account id and locks on the
 * class, while forDialog keeps one History per dialog id and locks on that account's store.
 */
package app.dispatch3;

import java.util.ArrayList;
import java.util.HashMap;

/** Per account, a bot's Stars history by dialog: three sections (all, incoming, outgoing). */
public final class AutolinkAttempt {
    /** One dialog's history in its sections. */
    public static final class History {
        /**
         * Indexes 0, 1 and 2 match the type a FilterSectionView reads as sections[type]. The lists
         * are raw, so callers cast their entries.
         */
        public final ArrayList[] sections = {new ArrayList(), new ArrayList(), new ArrayList()};
    }

    private static final HashMap<Integer, AutolinkAttempt> instances = new HashMap<>();
    private final HashMap<Long, History> histories = new HashMap<>();

    public static synchronized AutolinkAttempt getInstance(int account) {
        AutolinkAttempt instance = instances.get(account);
        if (instance == null) {
            instance = new AutolinkAttempt();
            instances.put(account, instance);
        }
        return instance;
    }

    public synchronized History forDialog(long dialogId) {
        History history = histories.get(dialogId);
        if (history == null) {
            history = new History();
            histories.put(dialogId, history);
        }
        return history;
    }
}
