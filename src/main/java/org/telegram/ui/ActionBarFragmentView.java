package org.telegram.ui;

import android.content.Context;
import android.view.View;

import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * A sheet that waits for the attach sheet's send, then closes (animated or at once). Its parts fade
 * in and out together (ViewFadeEndListener commits the end of a fade): the content at contentAlpha,
 * the background, header, title and subtitle, footer and an overlay; top and bottom views are
 * redrawn with it.
 */
public class ActionBarFragmentView extends BottomSheet {
    public View contentView;
    public View backgroundView;
    public View headerView;
    public View overlayView;
    public View titleView;
    public View subtitleView;
    public View footerView;
    public View topView;
    public View bottomView;
    public float contentAlpha = 1f;
    public boolean animating;
    public boolean animationPending;
    public boolean hidePending;
    public boolean hideScheduled;
    public boolean titleHidden;

    public ActionBarFragmentView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context, false, resourcesProvider);
    }

    public void finish(boolean animated) {
        dismiss();
    }
}
