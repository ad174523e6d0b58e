package org.telegram.ui.ActionBar;

import wallpaper.WallpaperInfo;

/** Told when a chat background (wallpaper) has loaded; null when it could not be. */
public interface BackgroundCallback {
    void onLoaded(WallpaperInfo wallpaper);
}
