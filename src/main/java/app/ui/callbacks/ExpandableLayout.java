package app.ui.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A layout that expands to show its content; expandProgress runs while expanding. */
public class ExpandableLayout extends FrameLayout {
    public boolean expanding;
    public float expandProgress;
    public final View contentView;

    public ExpandableLayout(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        addView(contentView);
    }
}
