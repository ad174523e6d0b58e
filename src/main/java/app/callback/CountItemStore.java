package app.callback;

import java.util.ArrayList;

/** The named count items of one account; a name belongs to at most one item. */
public final class CountItemStore {
    private static final CountItemStore[] instances = new CountItemStore[4];

    public final ArrayList<CountItem> items = new ArrayList<>();

    public static synchronized CountItemStore getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new CountItemStore();
        }
        return instances[account];
    }

    /** The item holding exactly this name, or null. */
    public CountItem findByName(String name) {
        for (CountItem item : items) {
            if (name.equals(item.name)) {
                return item;
            }
        }
        return null;
    }
}
