package org.telegram.ui.ActionBar;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.telegram.messenger.AndroidUtilities;

/**
 * A bottom sheet that builds its own content container (containerView), keeps room at its sides
 * (horizontalPadding), tells whether it may be swiped away now, and remembers which of its steps
 * it shows (sheetPosition), laying the content out again when that changes.
 */
public class ActionBarSheet extends BottomSheet {
    public android.widget.FrameLayout containerView;
    public int horizontalPadding = AndroidUtilities.dp(8);
    public int sheetPosition;

    public ActionBarSheet(int type, Context context, ThemeResourceProvider resourcesProvider, boolean needFocus) {
        super(type, context, resourcesProvider, needFocus);
    }

    @Override
    public void N() {
        if (containerView != null) {
            b = containerView;
        }
        super.N();
    }

    /** Whether a swipe down may dismiss the sheet now. */
    public boolean canDismissWithSwipe() {
        return true;
    }

    /** Whether the touch may start a swipe of the sheet. */
    public boolean canSwipe(MotionEvent event) {
        return true;
    }

    public void setSheetPosition(int position) {
        sheetPosition = position;
    }

    /** The content is laid out again for the step at position. */
    public void updateSheetPosition(int position) {
        if (containerView != null) {
            containerView.requestLayout();
        }
    }

    public void applySheetPosition(int position) {
        setSheetPosition(position);
        updateSheetPosition(position);
    }
}
