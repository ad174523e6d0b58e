package org.telegram.ui;

import android.view.View;

/** Holds a screen whose loading view goes once its content is ready. */
public class ScreenHolder {
    public static class Screen {
        public View loadingView;
    }

    public final Screen screen = new Screen();
}
