/*
 * A fixed-width view for one theme preview that keeps a reference to its host list.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/** One theme's preview in a row of themes ({@link ThemeListHost}). */
public class PreviewCell extends View {
    public final ThemeListHost host;

    public PreviewCell(ThemeListHost host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is always 77dp; the height is the size in the parent's spec, whatever its
        // mode.
        setMeasuredDimension(AndroidUtilities.dp(77), MeasureSpec.getSize(heightMeasureSpec));
    }
}
