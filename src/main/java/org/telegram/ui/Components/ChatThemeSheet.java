package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.WallpaperInfo;

/** The sheet that picks a chat's theme, with a day/night switch. */
public class ChatThemeSheet {
    /** Applies the picked theme to the chat. */
    public static class ThemeDelegate {
        public TLRPC.WallPaper wallpaper;
        public WallpaperInfo currentTheme;
        public boolean nightMode;

        public void setCurrentTheme(WallpaperInfo theme, TLRPC.WallPaper wallpaper, boolean animated, boolean night, boolean preview) {
            this.currentTheme = theme;
            this.wallpaper = wallpaper;
            this.nightMode = night;
        }
    }

    public ThemeAdapter adapter;
    public boolean closing;
    public ThemeItem selectedItem;
    public boolean changed;
    public boolean wallpaperReset;
    public final ThemeDelegate themeDelegate = new ThemeDelegate();
    public boolean pendingSwitch;
    public boolean nightMode;
    public Theme.ThemeInfo appliedTheme;

    public boolean isWallpaperReset() {
        return wallpaperReset;
    }

    public void applyNightMode(boolean night, boolean animated) {
        nightMode = night;
    }

    public void applyTheme(Theme.ThemeInfo theme) {
        appliedTheme = theme;
    }

    /** The app theme for the mode: a dark one for night, the default for day. */
    public static Theme.ThemeInfo getThemeFor(boolean night) {
        return night ? new Theme.ThemeInfo("Night", true) : Theme.defaultTheme;
    }
}
