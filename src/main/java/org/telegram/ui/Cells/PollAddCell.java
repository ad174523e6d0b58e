/*
 * Lays out a fixed 50 dp row with a 26 dp icon, centred vertically, and a text that fills the
 * rest, both mirrored for right-to-left locales. The text's start inset is fixed at construction,
 * while the icon's inset stays adjustable and is applied on each layout pass.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.AnimatedTextView;
import org.telegram.ui.Components.LayoutHelper;

/** An "add" row: an icon at imageLeftMargin dp from the start and its text at textLeftMargin dp. */
public class PollAddCell extends FrameLayout {
    public final int textLeftMargin;
    public int imageLeftMargin = 21;
    public final AnimatedTextView textView;
    public final ImageView imageView;
    public boolean needDivider;

    public PollAddCell(int textLeftMargin, Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.textLeftMargin = textLeftMargin;
        boolean rtl = LocaleController.isRTL;
        textView = new AnimatedTextView(context, false, false, false);
        textView.setTextSize(AndroidUtilities.dp(16));
        textView.setTextColor(Theme.getColor(Theme.keyLinkText, resourcesProvider));
        // The text starts textLeftMargin dp from the start edge and keeps 21 dp from the end; in
        // right-to-left the two margins swap.
        addView(textView, LayoutHelper.createFrame(-1, -1, (rtl ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, rtl ? 21 : textLeftMargin, 0, rtl ? textLeftMargin : 21, 0));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        addView(imageView, LayoutHelper.createFrame(26, 26, (rtl ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The icon's margins are rewritten from imageLeftMargin before the children are placed, so
        // a new value takes effect on the next layout. In right-to-left the margin goes on the
        // right side and the left one is zeroed.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        params.leftMargin = LocaleController.isRTL ? 0 : AndroidUtilities.dp(imageLeftMargin);
        params.rightMargin = LocaleController.isRTL ? AndroidUtilities.dp(imageLeftMargin) : 0;
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly 50 dp whatever the parent offers; the width follows the
        // parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(50), MeasureSpec.EXACTLY));
    }
}
