package org.telegram.ui.Components;

import java.util.ArrayList;

/** The items a panel's list shows (short name): b is how many there are. */
public class ix {
    public final ArrayList<Object> items = new ArrayList<>();

    public int b() {
        return items.size();
    }
}
