package org.telegram.ui.ActionBar;

/** How a screen shown as a sheet opens: expanded, full screen, full size. */
public class SheetOptions {
    public boolean expanded;
    public boolean fullscreen;
    public boolean fullSize;
}
