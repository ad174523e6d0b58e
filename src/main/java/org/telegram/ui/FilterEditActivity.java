package org.telegram.ui;

import java.util.ArrayList;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * The screen that edits a chat folder: its category flags, the chats it includes and the ones it
 * excludes. The done button is on once something changed.
 */
public class FilterEditActivity extends BaseFragment {
    public int flags;
    public final ArrayList<Long> includedIds = new ArrayList<>();
    public final ArrayList<Long> excludedIds = new ArrayList<>();
    public int initialFlags;
    public final ArrayList<Long> initialIncluded = new ArrayList<>();
    public final ArrayList<Long> initialExcluded = new ArrayList<>();
    public boolean doneEnabled;
    public int rowCount;
    public int expandedSection = -1;
    public int listChanges;

    public void updateRows() {
        rowCount = Integer.bitCount(flags) + includedIds.size() + excludedIds.size();
    }

    public void updateDoneButton() {
        doneEnabled = flags != initialFlags || !includedIds.equals(initialIncluded) || !excludedIds.equals(initialExcluded);
    }

    public void notifyListChanged(boolean animated) {
        listChanges++;
    }

    /** Expands the section (0 excluded, 1 included). */
    public void showSection(int section, boolean animated) {
        expandedSection = section;
    }
}
