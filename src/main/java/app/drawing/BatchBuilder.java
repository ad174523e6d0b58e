package app.drawing;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import org.telegram.messenger.AndroidUtilities;

/**
 * The outline of a share link screen's emoji panel; kind picks the view. 0: the panel, a rounded
 * card; any other: its tabs, a pill inside the tabs' insets.
 */
public final class BatchBuilder extends ViewOutlineProvider {
    public final ShareLinkFragment fragment;
    public final int kind;

    public BatchBuilder(ShareLinkFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        if (kind == 0) {
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), AndroidUtilities.dp(24));
        } else {
            int top = fragment.insetTop;
            int bottom = view.getHeight() - fragment.insetBottom;
            outline.setRoundRect(fragment.insetHorizontal, top, view.getWidth() - fragment.insetHorizontal, bottom, Math.max(0, bottom - top) / 2f);
        }
    }
}
