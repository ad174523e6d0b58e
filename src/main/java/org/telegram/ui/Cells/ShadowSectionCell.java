package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/** The gap between two sections of a list: 12 dp of the window's gray background. */
public class ShadowSectionCell extends View {
    public ShadowSectionCell(Context context) {
        super(context);
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
    }

    private int fixedSize = 12;

    public ShadowSectionCell(Context context, org.telegram.ui.ActionBar.ThemeResourceProvider resourcesProvider) {
        this(context);
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray, resourcesProvider));
    }

    /** A gap of the given colour and size in dp (0 for the usual 12). */
    public ShadowSectionCell(Context context, int color, int size) {
        this(context);
        setBackgroundColor(color);
        if (size > 0) {
            fixedSize = size;
        }
    }

    /** The gap's height in dp. */
    public void setFixedSize(int size) {
        fixedSize = size;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(fixedSize), MeasureSpec.EXACTLY));
    }
}
