package app.animation.listeners;

import android.content.Context;
import android.widget.FrameLayout;

/** A sheet's input view; binder is the list item it edits, if any. */
public class DrawUtils extends FrameLayout {
    public Object binder;

    public DrawUtils(Context context) {
        super(context);
    }
}
