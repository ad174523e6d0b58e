package org.telegram.ui;

import android.app.Activity;
import android.content.Context;

/** Where a wallpaper picker runs: its activity and context. */
public class WallpaperPickerData {
    public final Activity activity;
    public final Context context;

    public WallpaperPickerData(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
}
