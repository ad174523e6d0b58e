package org.telegram.ui;

import android.view.View;

/** Holds the chat list's floating button (M). */
public class kv {
    public View M;
}
