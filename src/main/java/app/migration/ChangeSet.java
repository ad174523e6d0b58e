package app.migration;

import java.util.List;

/** The local Tasks board as read in one pass: its folders (Tag) and its tasks (DialogRecord). */
public final class ChangeSet {
    public final List tags;
    public final List records;

    public ChangeSet(List tags, List records) {
        this.tags = tags;
        this.records = records;
    }
}
