package org.telegram.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The sheet that holds a web page: it slides up as progress goes from 0 to 1, is attached to its
 * parent once it first opens, and tells its listeners when its state settles.
 */
public class WebWrapper extends FrameLayout {
    public float progress;
    public boolean attached;
    public ViewGroup parent;
    public final ArrayList<Runnable> listeners = new ArrayList<>();

    public WebWrapper(Context context) {
        super(context);
    }

    /** Puts the sheet into its parent, once. */
    public void attach() {
        if (attached) {
            return;
        }
        attached = true;
        if (parent != null && getParent() == null) {
            parent.addView(this);
        }
    }

    /** Places the sheet for its progress: fully open at 1, below its parent's bottom at 0. */
    public void refreshLayout() {
        setTranslationY((1f - progress) * getHeight());
        requestLayout();
    }

    public void notifyChanged() {
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }
}
