package app.host;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.BaseFragment;

/** A view that shows a screen inside another one (parentFragment): its content and the frame over it. */
public class FragmentHostView extends FrameLayout {
    public final BaseFragment parentFragment;
    public View contentView;
    public final FrameLayout containerLayout;

    public FragmentHostView(Context context, BaseFragment parentFragment) {
        super(context);
        this.parentFragment = parentFragment;
        containerLayout = new FrameLayout(context);
        addView(containerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
