package org.telegram.ui.ActionBar;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/** An action bar item that reacts to a long press; the press is pending while longPressRunnable is set. */
public class ActionBarView extends View {
    public Runnable longPressRunnable;
    public boolean longPressHandled;
    public View.OnLongClickListener onLongPressListener;

    public ActionBarView(Context context) {
        super(context);
    }

    /** Hands the long press to the listener; the view pressed defaults to this one. */
    public void onLongPress(View view, MotionEvent event) {
        if (onLongPressListener != null) {
            onLongPressListener.onLongClick(view != null ? view : this);
        }
    }
}
