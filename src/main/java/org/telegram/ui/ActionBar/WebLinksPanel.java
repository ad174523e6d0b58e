/*
 * Draws one row per WebLinkItem, placed by its index and swipe offset, and stores each row's
 * rectangle in the item's bounds. setShown animates showProgress, which onDraw uses to slide all
 * content up from the bottom edge; at 0 nothing is drawn. Touches go through the accessibility
 * helper: a touch on no virtual view is not taken, and a release on one performs a click on it.
 * Hover events reach the same helper.
 */
package org.telegram.ui.ActionBar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import app.tasks2.ViewAccessibilityHelper;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;

/**
 * A panel listing kept web pages, one row each with a button, plus a close button. It slides in
 * and out (showProgress 0 to 1); under half shown it offers nothing to touch or accessibility.
 */
public class WebLinksPanel extends View {
    /**
     * Rows in draw order; index i fixes the row's vertical place.
     */
    public final ArrayList<WebLinkItem> items = new ArrayList<>();
    /**
     * Maps points to virtual ids and performs clicks on them; it is also installed as this view's
     * accessibility delegate.
     */
    public final ViewAccessibilityHelper accessHelper;
    public final Paint rowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public WebFragmentHost host;
    public Drawable closeDrawable;
    /**
     * Ranges from 0 (hidden) to 1 (fully shown) and is changed only by the animator's updates.
     */
    public float showProgress;
    public ValueAnimator animator;

    public WebLinksPanel(Context context, WebFragmentHost host) {
        super(context);
        this.host = host;
        accessHelper = new ViewAccessibilityHelper(this, this);
        ViewCompat.setAccessibilityDelegate(this, accessHelper);
        textPaint.setTextSize(AndroidUtilities.dp(15.0f));
    }

    /** Slides the panel in or out. */
    /** The kept pages shown as tabs. */
    public List<WebLinkItem> getTabs() {
        // Returns the live list rather than a copy, so changes made by the caller appear on the
        // next draw.
        return items;
    }

    public void setShown(boolean shown) {
        // Cancelling first lets the new slide start from wherever the last one stopped, because
        // the range begins at the current showProgress. Each slide takes 250ms whatever its
        // distance.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(showProgress, shown ? 1.0f : 0.0f);
        animator.setDuration(250);
        animator.addUpdateListener(a -> {
            showProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An id of -1 means no virtual view is under the point; returning false lets the touch
        // pass on.
        int id = accessHelper.getVirtualViewAt(event.getX(), event.getY());
        if (id == -1) {
            return false;
        }
        // Only the release clicks, but down and move are still consumed so the gesture stays with
        // this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            accessHelper.onPerformActionForVirtualView(id, android.view.accessibility.AccessibilityNodeInfo.ACTION_CLICK, null);
        }
        return true;
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        return accessHelper.dispatchHoverEvent(event) || super.dispatchHoverEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A hidden panel skips all drawing, including the updates to the items' bounds.
        if (showProgress <= 0.0f) {
            return;
        }
        canvas.save();
        // Example: height 1000 and showProgress 0.25 shift the content down 750px; at 1 there is
        // no shift.
        canvas.translate(0, (1.0f - showProgress) * getHeight());
        // Row i's top is 48dp + i * (72dp + 12dp). At density 2, row 1 starts at 96 + 168 = 264px.
        int rowHeight = AndroidUtilities.dp(72.0f);
        int pad = AndroidUtilities.dp(12.0f);
        int top = AndroidUtilities.dp(48.0f);
        rowPaint.setColor(Theme.getColor(Theme.key_dialogBackground));
        textPaint.setColor(Theme.getColor(Theme.key_dialogTextBlack));
        for (int i = 0; i < items.size(); i++) {
            WebLinkItem item = items.get(i);
            // swipeOffset is a fraction of the view width, so 0.5 moves the row half the width to
            // the right.
            float shift = item.swipeOffset * getWidth();
            item.bounds.set(pad + shift, top + i * (rowHeight + pad), getWidth() - pad + shift, top + i * (rowHeight + pad) + rowHeight);
            canvas.drawRoundRect(item.bounds, pad, pad, rowPaint);
            // A missing params or title draws an empty string.
            String title = item.params != null && item.params.getTitle() != null ? item.params.getTitle() : "";
            // The text width leaves out the row height and both paddings, keeping the text clear
            // of the button.
            CharSequence shown = TextUtils.ellipsize(title, textPaint, item.bounds.width() - rowHeight - 2 * pad, TextUtils.TruncateAt.END);
            // Places the baseline a third of the text size below the row centre, which roughly
            // centres the glyphs.
            canvas.drawText(shown, 0, shown.length(), item.bounds.left + pad, item.bounds.centerY() + textPaint.getTextSize() / 3, textPaint);
            if (item.button != null && item.button.iconDrawable != null) {
                int size = AndroidUtilities.dp(24.0f);
                // Icon bounds are relative to the row: the right edge sits pad from the row's end
                // and the top is 0. The translate below moves the icon onto the row, 24dp under
                // its top.
                int left = (int) item.bounds.width() - pad - size;
                item.button.iconDrawable.setBounds(left, 0, left + size, size);
                canvas.save();
                canvas.translate(item.bounds.left, item.bounds.top + AndroidUtilities.dp(24.0f));
                item.button.iconDrawable.draw(canvas);
                canvas.restore();
            }
        }
        // A 24dp close icon goes in the top-right corner, pad from both edges, and slides with the
        // rows.
        if (closeDrawable != null) {
            int size = AndroidUtilities.dp(24.0f);
            closeDrawable.setBounds(getWidth() - pad - size, pad, getWidth() - pad, pad + size);
            closeDrawable.draw(canvas);
        }
        canvas.restore();
    }
}
