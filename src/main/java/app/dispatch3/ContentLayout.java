package app.dispatch3;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.BaseFragment;

/** The root view of a settings screen: its list with the action bar over it. */
public class ContentLayout extends FrameLayout {
    public final BaseFragment fragment;

    public ContentLayout(BaseFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
}
