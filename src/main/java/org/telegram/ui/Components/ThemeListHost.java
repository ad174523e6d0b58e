package org.telegram.ui.Components;

import java.util.ArrayList;

/** The themes a list offers. */
public class ThemeListHost {
    public final ArrayList<ThemeItem> themes = new ArrayList<>();
}
