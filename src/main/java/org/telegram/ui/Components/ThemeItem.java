package org.telegram.ui.Components;

import org.telegram.ui.ActionBar.WallpaperInfo;

/** A theme in the chat theme list: the theme and whether it is shown in night mode (1) or not (0). */
public class ThemeItem {
    public WallpaperInfo theme;
    public int nightMode;
}
