package org.telegram.ui.Wallet;

import android.content.Context;
import android.widget.ScrollView;

import org.telegram.messenger.AndroidUtilities;

/** A scroll view at most maxHeight dp high; taller content scrolls inside it. */
public class MaxHeightScrollView extends ScrollView {
    public final int maxHeight;

    public MaxHeightScrollView(Context context, int maxHeightDp) {
        super(context);
        this.maxHeight = maxHeightDp;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(maxHeight), MeasureSpec.AT_MOST));
    }
}
