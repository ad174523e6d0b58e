package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;


/** A username row; while its toggle is sent it shows a spinner and takes no taps. */
public class UsernameCell extends FrameLayout {
    public boolean loading;

    public UsernameCell(Context context) {
        super(context);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        setEnabled(!loading);
        setAlpha(loading ? 0.6f : 1f);
    }
}
