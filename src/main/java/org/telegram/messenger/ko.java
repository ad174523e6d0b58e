package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** One colour set that names and links can be shown in (short name); a hidden one (d) is not offered. */
public class ko {
    public boolean d;
    /** The set's colours, the main one first. */
    public final ArrayList<Integer> colors = new ArrayList<>();

    /** The set's colour at index, opaque. */
    public int e(int index, ThemeResourceProvider resourcesProvider) {
        return colors.get(index) | 0xFF000000;
    }
}
