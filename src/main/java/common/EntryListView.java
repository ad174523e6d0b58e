package common;

/** A list of choices: applyEntry makes an entry the chosen one, then runs what follows. */
public class EntryListView {
    public ListEntry selected;

    public void applyEntry(ListEntry entry, Runnable then, boolean animated) {
        selected = entry;
        if (then != null) {
            then.run();
        }
    }
}
