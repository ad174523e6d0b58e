/*
 * Draws a badge as three nested rounded rectangles, each inset from the last: a Theme.d6 shape, a
 * Theme.kk shape inside it, and a white bar in the middle. Colors are re-read from the resource
 * provider on every draw, so theme changes show without rebuilding the view. The single RectF is
 * reused across all three shapes.
 */
package app.chatlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;

public final class RoundBadgeView extends View {
    public final Paint whitePaint;
    public final Paint fillPaint;
    public final RectF rect;
    public final ThemeResourceProvider resourcesProvider;
    public final Paint strokePaint;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.fillPaint.setColor(Theme.w0(Theme.d6, this.resourcesProvider));
        this.strokePaint.setColor(Theme.w0(Theme.kk, this.resourcesProvider));
        float width = (float) getWidth();
        float height = (float) getHeight();
        RectF rectF = this.rect;
        rectF.set(0.0F, 0.0F, width, height);
        // Radii of half the width and half the height make the ends fully round; a square view
        // becomes a circle.
        canvas.drawRoundRect(rectF, rectF.width() / 2.0F, rectF.height() / 2.0F, this.fillPaint);
        rectF.inset(AndroidUtilities.L(1.33F), AndroidUtilities.L(1.33F));
        canvas.drawRoundRect(rectF, rectF.width() / 2.0F, rectF.height() / 2.0F, this.strokePaint);
        // The white bar is inset by N(4.67F) horizontally and N(9.066F) vertically, and it uses
        // half its height for both radii, so its ends stay semicircular.
        rectF.inset(AndroidUtilities.N(4.67F), AndroidUtilities.N(9.066F));
        canvas.drawRoundRect(rectF, rectF.height() / 2.0F, rectF.height() / 2.0F, this.whitePaint);
    }

    public RoundBadgeView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; the -1 below is opaque white.
        this.fillPaint = new Paint(1);
        this.whitePaint = new Paint(1);
        this.strokePaint = new Paint(1);
        this.rect = new RectF();
        this.resourcesProvider = resourcesProvider;
        this.whitePaint.setColor(-1);
        this.fillPaint.setColor(Theme.w0(Theme.d6, resourcesProvider));
        this.strokePaint.setColor(Theme.w0(Theme.kk, resourcesProvider));
    }
}
