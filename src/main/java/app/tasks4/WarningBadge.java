/*
 * Each constructor gives the untyped fields a different meaning, and each method casts them for
 * one of those forms, so a method works only on an instance built by the matching constructor. The
 * listener form keeps PriorityItems in descending priority order through insertSorted and
 * debounces redraws through schedule. The title-view form holds two animated texts and a warning
 * icon, which drawWarning lays out and fades. The theme form caches a bitmap in renderBitmap that
 * is filled with the badge color except for a cleared rounded rectangle. The two string forms only
 * store their arguments.
 */
package app.tasks4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import app.dispatch3.ValueUtils;
import app.util.ColorUtils;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.CellSelectionListener;
import org.telegram.messenger.PriorityItem;
import org.telegram.messenger.UpdateRunnable;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AnimatedProgress;
import org.telegram.ui.Components.Easing;
import org.telegram.ui.Components.AnimatedTextDrawable;
import org.telegram.ui.WarningTitleView;
import org.zenlygram.android.R;

public final class WarningBadge {
    public Object items;
    public Object secondary;
    public boolean scheduled;
    public final Object overlayPaint;
    public final Object invalidator;
    public int tint;
    public int sortKey;
    public final Object host;

    /**
     * Listener form: items holds the sorted PriorityItem list, and invalidator holds the
     * UpdateRunnable that schedule posts or runs.
     */
    public WarningBadge( int i, int i2, CellSelectionListener cellSelectionListener){
        items = new ArrayList();
        secondary = new ArrayList();
        scheduled = false;
        tint = i;
        sortKey = i2;
        host = cellSelectionListener;
        overlayPaint = new UpdateRunnable(this, 0);
        invalidator = new UpdateRunnable(this, 1);
    }

    /**
     * Data-only form: the fields keep the arguments as given, with the Long in invalidator and the
     * last string in overlayPaint.
     */
    public  WarningBadge (String str, String str2,Long l, int i, int i2, String str3, boolean z, String str4) {
        this.items = str;
        this.secondary = str2;
        this.invalidator = l;
        this.sortKey = i;
        this.tint = i2;
        this.host = str3;
        this.scheduled = z;
        this.overlayPaint = str4;
    }

    /**
     * Title-view form: items is the primary text, secondary the smaller text, host the animation
     * that drives the warning icon, and overlayPaint the icon.
     */
    public  WarningBadge(WarningTitleView titleView) {
        this.invalidator = titleView;
        AnimatedTextDrawable impl = new AnimatedTextDrawable(true, true, true);
        this.items = impl;
        AnimatedTextDrawable impl2 = new AnimatedTextDrawable(true, true, true);
        this.secondary = impl2;
        this.host = new AnimatedProgress(titleView, 0L, 300L, Easing.DEFAULT);
        this.scheduled = false;
        impl.fixedSize = true;
        impl.setTextSize(AndroidUtilities.dp(18.33f));
        impl.alphaFactor = 0.6f;
        impl.setTextColor(AndroidUtilities.getDefaultColor());
        impl.setEnabled(false);
        impl.setCallback(titleView);
        impl.maxLevel = 9999999;
        impl2.fixedSize = true;
        impl2.setTextSize(AndroidUtilities.dp(14.0f));
        impl2.setEnabled(false);
        impl2.setCallback(titleView);
        impl2.maxLevel = 9999999;
        // mutate gives this drawable its own state, so the color filter and alpha set in
        // drawWarning do not affect other uses of the same resource.
        this.overlayPaint = titleView.getContext().getResources().getDrawable(R.drawable.warning_sign).mutate();
    }

    /**
     * Theme form: scheduled starts true so the first renderBitmap call allocates, and the CLEAR
     * xfermode makes drawRoundRect erase pixels to transparent instead of painting.
     */
    public  WarningBadge(ThemeResourceProvider themeResourceProvider) {
        this.host = new RectF();
        this.overlayPaint = new Paint(1);
        this.sortKey = 0;
        this.scheduled = true;
        ((Paint) this.overlayPaint).setColor(0);
        ((Paint) this.overlayPaint).setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.invalidator = themeResourceProvider;
    }

    /**
     * f and f2 are the width and height, and f3 is an overall opacity from 0 to 1 applied through
     * one offscreen layer.
     */
    public  void drawWarning(Canvas canvas, float f, float f2, float f3) {
        WarningTitleView titleView = (WarningTitleView) this.invalidator;
        Drawable drawable = (Drawable) this.overlayPaint;
       AnimatedTextDrawable impl = (AnimatedTextDrawable) this.items;
       AnimatedTextDrawable impl2 = (AnimatedTextDrawable) this.secondary;
        Paint color = impl2.paint;
       RectF rectF = titleView.bounds;
        rectF.set(0.0f, 0.0f, f, f2);
        // Flag 31 is Canvas.ALL_SAVE_FLAG; for example, f3 of 0.5 gives a layer alpha of 127.
        canvas.saveLayerAlpha(rectF, (int) (f3 * 255.0f), 31);
        float progress = impl.progress();
        float progress2 = impl2.progress();
        // f4 is the product of both text progresses, so 0.5 and 1 give 0.5; it drives the lift and
        // shrink of the primary text.
        float f4 = progress2 * progress;
        canvas.save();
        float f5 = -AndroidUtilities.dp(1.0f);
        float f6 = f2 * 0.82f;
        canvas.translate(0.0f, ValueUtils.diffScaleOffset(1.0f, titleView.scale, f6, f5));
        canvas.translate(0.0f,  -AndroidUtilities.dp(4.0f) * f4);
        // The primary scale runs from 1 at f4 = 0 to 0.86 at f4 = 1, times the view's scale; at f4
        // = 0.5 it is 0.93.
        float lerp = AndroidUtilities.lerp(1.0f, 0.86f, f4) * titleView.scale;
        canvas.scale(lerp, lerp, 0.0f, 0.0f);
        impl.setBounds(0.0f, 0.0f, f, f2);
        impl.draw(canvas);
        canvas.restore();
        // This fraction blends the secondary text color from sortKey toward the theme warning
        // color, and it fades in the icon.
        float progressFor = ((AnimatedProgress) this.host).progressFor(this.scheduled);
        canvas.save();
        float f7 = (-AndroidUtilities.dp(1.0f)) + (((1.0f - titleView.scale) * f6) * f4);
        float f8 = AndroidUtilities.dp(14.0f) * f4 + f7;
        canvas.translate(0.0f, ValueUtils.diffScaleOffset(1.0f, f4, AndroidUtilities.dp(4.0f), f8));
        float lerp2 = AndroidUtilities.lerp(1.15f, 0.9f, f4) * titleView.scale;
        canvas.scale(lerp2, lerp2, 0.0f, 0.0f);
        impl2.setPaintColor(ColorUtils.blend(progressFor, this.sortKey, Theme.resolveColor(null, Theme.warningColorKey, false)));
        if (progressFor > 0.0f) {
            // Re-tint the warning icon only when the text color changed
            if (this.tint != color.getColor()) {
                drawable.setColorFilter(new PorterDuffColorFilter(this.tint = color.getColor(), PorterDuff.Mode.SRC_IN));
            }
            drawable.setAlpha((int) (progressFor * 255.0f));
            // The icon is a 16dp square at the left edge, vertically centered in the height f2.
            drawable.setBounds(0, (int) (f2 - AndroidUtilities.dp(16.0f)) / 2, AndroidUtilities.dp(16.0f),
                    (int) (AndroidUtilities.dp(16.0f) + f2) / 2);
            drawable.draw(canvas);
        }
        // The secondary text shifts right by up to 20dp to make room for the icon; at a fraction
        // of 0.5 it starts at 10dp.
        impl2.setBounds(AndroidUtilities.dp(20.0f) * progressFor, 0.0f, f, f2);
        impl2.draw(canvas);
        canvas.restore();
        // The rightmost 12dp strip gets the view's edge gradient, and the final restore composites
        // the alpha layer.
        rectF.set(f - AndroidUtilities.dp(12.0f), 0.0f, f, f2);
        titleView.edgeGradient.drawEdge(canvas, rectF, 2, 1.0f);
        canvas.restore();
    }

    /**
     * Another data-only form that stores its arguments, with the list kept in invalidator.
     */
    public  WarningBadge(String str, int i, String str2, boolean z, String str3, List list, String str4, int i2) {
        this.items = str;
        this.sortKey = i;
        this.secondary = str2;
        this.scheduled = z;
        this.host = str3;
        this.invalidator = list;
        this.overlayPaint = str4;
        this.tint = i2;
    }

    /**
     * i is the height and i2 the width, because createBitmap takes the width first.
     */
    public Bitmap renderBitmap(int i, int i2) {
        Paint paint = (Paint) this.overlayPaint;
        RectF rectF = (RectF) this.host;
        ThemeResourceProvider themeResourceProvider = (ThemeResourceProvider) this.invalidator;
        int themeColor = Theme.themeColor(Theme.badgeColorKey, themeResourceProvider);
        // Packs height and width into one size key
        int i3 = i + (i2 << 10);
        // A new bitmap is allocated when the size key changes or a redraw is forced; for example,
        // a height of 40 and a width of 100 give the key 40 + 102400 = 102440.
        if (i3 != this.sortKey || this.scheduled) {
            this.scheduled = false;
            this.sortKey = i3;
            this.items = Bitmap.createBitmap(i2, i, Bitmap.Config.ARGB_8888);
            this.secondary = new Canvas((Bitmap) this.items);
            rectF.set(0.0f, 0.0f, i2, i);
            this.tint = themeColor;
            ((Canvas) this.secondary).drawColor(this.tint);
            ((Canvas) this.secondary).drawRoundRect(rectF, AndroidUtilities.dp(6.0f), AndroidUtilities.dp(6.0f), paint);
        } else if (themeColor != this.tint && this.secondary != null) {
            // Same size but a new theme color: SRC replaces every pixel, so the old hole is
            // refilled before the rounded rectangle is cleared again.
            if ((Bitmap) this.items != null) {
                this.tint = themeColor;
                ((Canvas) this.secondary).drawColor(this.tint, PorterDuff.Mode.SRC);
                ((Canvas) this.secondary).drawRoundRect(rectF, AndroidUtilities.dp(6.0f), AndroidUtilities.dp(6.0f), paint);
            }
        }
        return (Bitmap) this.items;
    }

    /**
     * Removes every identity-equal copy of item, then inserts it before the first entry with
     * strictly lower priority, so equal priorities keep arrival order; for example, adding a 3 to
     * priorities 5, 3, 3, 1 puts it at index 3.
     */
    public  void insertSorted(PriorityItem item) {
        ArrayList arrayList =(ArrayList) this.items;
        int i =0;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {

            if (arrayList.get(i2) == item) {
                arrayList.remove(i2);
                // Stepping back keeps the element that shifted into this slot from being skipped.
                i2--;
            }
        }
        int i3 = -1;
        while (true) {
            if (i >= arrayList.size()) {
                break;
            } else if (item.priority > ((PriorityItem) arrayList.get(i)).priority) {
                i3 = i;
                break;
            } else {
                i++;
            }
        }
        if (i3 >= 0) {
            arrayList.add(i3, item);
        } else {
            // No entry has a lower priority, so the item goes last.
            arrayList.add(item);
        }
    }

    /**
     * true cancels any pending post and runs the runnable at once; false posts it once after 20
     * ms, and later false calls are ignored while scheduled is set, which this method does not
     * clear.
     */
    public  void schedule(boolean z) {
        CellSelectionListener cellSelectionListener = (CellSelectionListener) this.host;
        UpdateRunnable runnable = (UpdateRunnable) this.invalidator;

        if (z) {
            cellSelectionListener.cancel(runnable);
            runnable.run();
        } else if (!this.scheduled) {
            this.scheduled = true;
            cellSelectionListener.cancel(runnable);
            cellSelectionListener.postDelayed(runnable, 20L);
        }
    }
}
