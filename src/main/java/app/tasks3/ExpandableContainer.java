/*
 * SheetContainer that keeps the host's divider lined up with itself, moving the divider and
 * redrawing containerView whenever its container height or vertical translation changes. The
 * divider goes to the smaller of L(150) and heightLimit plus this view's Y less the container's
 * top padding, minus 1. For example heightLimit 100 with L(150) at 300, Y 500 and padding 20 gives
 * 100 + 480 - 1 = 579.
 */
package app.tasks3;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

public final class ExpandableContainer extends SheetContainer {
    public final SheetHost host;

    public ExpandableContainer(SheetHost sheetHost, Context context, ThemeResourceProvider resourcesProvider, CardInfoView cardInfoView) {
        super(context, resourcesProvider, cardInfoView);
        this.host = sheetHost;
    }

    @Override
    public final void setContainerHeight(float f) {
        super.setContainerHeight(f);
        SheetHost sheetHost = this.host;
        View view = sheetHost.divider;
        float y = getY();
        View view2 = sheetHost.containerView;
        // A null containerView counts as zero padding and also skips the invalidate.
        view.setTranslationY((Math.min(AndroidUtilities.L(150.0f), heightLimit) + (y - (view2 == null ? 0 : view2.getPaddingTop()))) - 1.0f);
        View view3 = sheetHost.containerView;
        if (view3 != null) {
            view3.invalidate();
        }
    }

    @Override // android.view.View
    public final void setTranslationY(float f) {
        // Calls super first, so getY() already includes the new translation when the divider is
        // placed.
        super.setTranslationY(f);
        SheetHost sheetHost = this.host;
        View view = sheetHost.divider;
        float y = getY();
        View view2 = sheetHost.containerView;
        view.setTranslationY((Math.min(AndroidUtilities.L(150.0f), heightLimit) + (y - (view2 == null ? 0 : view2.getPaddingTop()))) - 1.0f);
        View view3 = sheetHost.containerView;
        if (view3 != null) {
            view3.invalidate();
        }
    }
}
