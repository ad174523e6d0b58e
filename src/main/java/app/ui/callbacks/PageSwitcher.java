package app.ui.callbacks;

import java.util.ArrayList;

/** Switches between pages; currentIndex is the page shown. */
public class PageSwitcher {
    public final ArrayList<SwitcherPage> pages = new ArrayList<>();
    public int currentIndex;
}
