package insets;

import androidx.core.view.WindowInsetsCompat;

/** A window's insets ({@link WindowInsetsCompat}) under the name the community screen's callbacks use; impl is androidx's own. */
public class SyncTask extends WindowInsetsCompat {
    public static final SyncTask CONSUMED = new SyncTask(WindowInsetsCompat.CONSUMED);
    public final WindowInsetsCompat impl;

    public SyncTask(WindowInsetsCompat insets) {
        super(insets);
        this.impl = insets;
    }
}
