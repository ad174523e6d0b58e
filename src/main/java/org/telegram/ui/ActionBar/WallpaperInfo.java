package org.telegram.ui.ActionBar;

/** A chat theme choice: its emoticon, or the default theme. */
public class WallpaperInfo {
    public String emoticon;
    public boolean isDefault;
}
