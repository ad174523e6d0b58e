package org.telegram.ui;

import android.view.View;

/** A list's header (N) that slides in above its rows. */
public class vn {
    public View N;
}
