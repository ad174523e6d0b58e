/*
 * Draws a text label inside a filled rounded pill in place of the spanned text. draw() and
 * getSize() both switch on the style chosen at construction, so the padding added in getSize must
 * match the pill width built in draw, or the text after the span overlaps or leaves a gap. Styles
 * 0 and 1 use their own RectF and a fixed fill color. Style 2 takes its fill from the theme
 * provider and draws into a shared rect.
 */
package app.ui.callbacks;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.zenlygram.android.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.ux0;

/**
 * The int constructor is meant for style 0 or 1. Style 2 needs the resourcesProvider constructor,
 * because draw() then casts target to ThemeResourceProvider.
 */
public final class BadgeSpan extends ReplacementSpan {
    public final int style;
    /**
     * Holds a RectF for styles 0 and 1 and the theme provider for style 2, so draw() must cast it
     * by style.
     */
    public final Object target;
    public final Paint paint;
    public final ux0 label;

    /**
     * Any int other than 1 takes the default branch, which passes 8.0f instead of 9.0f to the
     * label with the same string.
     */
    public BadgeSpan(int i) {
        this.style = i;
        switch (i) {
            case 1:
                this.target = new RectF();
                this.paint = new Paint(1);
                this.label = new ux0(LocaleController.N0(R.string.TasksButton, null), 9.0f, AndroidUtilities.o());
                break;
            default:
                this.target = new RectF();
                this.paint = new Paint(1);
                this.label = new ux0(LocaleController.N0(R.string.TasksButton, null), 8.0f, AndroidUtilities.o());
                break;
        }
    }

    public BadgeSpan(ThemeResourceProvider resourcesProvider) {
        this.style = 2;
        this.target = resourcesProvider;
        this.label = new ux0(LocaleController.N0(R.string.TasksChatUpsellBubble, null), 12.0f, AndroidUtilities.o());
        this.paint = new Paint(1);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        switch (this.style) {
            case 0: {
                // The pill is centred on the midpoint of top and bottom. For example, top 0 and
                // bottom 40 give centerY 20 before the offset, and the rect then spans L(6) above
                // and below it.
                float centerY = ((float) (top + bottom)) / 2.0f + ((float) AndroidUtilities.L(0.0f));
                RectF rectF = (RectF) this.target;
                rectF.set(x, centerY - ((float) AndroidUtilities.L(6.0f)), this.label.k() + x + ((float) AndroidUtilities.L(8.0f)), ((float) AndroidUtilities.L(6.0f)) + centerY);
                this.paint.setColor(-572850);
                // The corner radius is half the rect height, so both ends are fully round.
                canvas.drawRoundRect(rectF, rectF.height() / 2.0f, rectF.height() / 2.0f, this.paint);
                this.label.c(((float) AndroidUtilities.L(4.0f)) + x, centerY, 1.0f, -1, canvas);
                break;
            }
            case 1: {
                float centerY = ((float) (top + bottom)) / 2.0f + ((float) AndroidUtilities.L(1.33f));
                RectF rectF = (RectF) this.target;
                rectF.set(x, centerY - ((float) AndroidUtilities.L(7.0f)), this.label.k() + x + ((float) AndroidUtilities.L(12.0f)), ((float) AndroidUtilities.L(7.0f)) + centerY);
                this.paint.setColor(-572850);
                canvas.drawRoundRect(rectF, rectF.height() / 2.0f, rectF.height() / 2.0f, this.paint);
                this.label.c(((float) AndroidUtilities.L(6.0f)) + x, centerY, 1.0f, -1, canvas);
                break;
            }
            default: {
                float centerY = ((float) (top + bottom)) / 2.0f + ((float) AndroidUtilities.L(1.0f));
                this.paint.setColor(Theme.w0(Theme.Ci, (ThemeResourceProvider) this.target));
                // This style draws into the shared AndroidUtilities.P rect, because target holds
                // the theme provider here.
                RectF rectF = AndroidUtilities.P;
                rectF.set(x, centerY - ((float) AndroidUtilities.L(9.0f)), ((float) AndroidUtilities.L(16.0f)) + x + this.label.c, ((float) AndroidUtilities.L(9.0f)) + centerY);
                canvas.drawRoundRect(rectF, (float) AndroidUtilities.L(9.0f), (float) AndroidUtilities.L(9.0f), this.paint);
                // The label starts L(8) from the left edge, which is half of the L(16) added to
                // its width, so the padding is even on both sides.
                this.label.c(x + ((float) AndroidUtilities.L(8.0f)), centerY, 1.0f, -1, canvas);
                break;
            }
        }
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        switch (this.style) {
            case 0:
                // Each width equals the rect width drawn for that style: label.k() plus L(8) or
                // L(12), or L(16) plus label.c.
                return (int) (this.label.k() + ((float) AndroidUtilities.L(8.0f)));
            case 1:
                return (int) (this.label.k() + ((float) AndroidUtilities.L(12.0f)));
            default:
                return (int) (((float) AndroidUtilities.L(16.0f)) + ((float) this.label.c));
        }
    }
}
