package controllers;

import android.view.View;

/** Owns one view of a screen. */
public class ViewController {
    public final View view;

    public ViewController(View view) {
        this.view = view;
    }
}
