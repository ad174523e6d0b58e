package org.telegram.ui.Components;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The set-up of a list sheet: f and b its kinds of header and list, g its theme. */
public class da_2 {
    public int f;
    public int b;
    public ThemeResourceProvider g;

    public da_2() {
    }

    /** A copy of the set-up. */
    public da_2(da_2 other) {
        this.f = other.f;
        this.b = other.b;
        this.g = other.g;
    }
}
