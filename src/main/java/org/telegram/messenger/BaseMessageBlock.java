package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * One block of a rich message's layout (MessageLayoutParams.blocks): its padding around the
 * content, the widest it may be, where the layout placed it (place) and its state in the running
 * layout (blockTop, blockHeight, visible, the offsets of the animation from the last layout, its
 * list level and marker). The layout draws it with the canvas at its top and hands it touches in
 * its own coordinates; a subclass draws and handles them inside the padding.
 */
public abstract class BaseMessageBlock {
    public final MessageLayoutParams params;
    public final Rect padding;
    public final int maxWidth;
    /** The view the block was last drawn in; the layout clears it when the view goes. */
    public View attachedView;
    public int x;
    public int y;
    public int position;
    public int blockTop;
    public int blockHeight;
    public boolean visible;
    public boolean expanded;
    public float offsetY;
    public int offsetHeight;
    public int listLevel;
    public boolean ordered;
    public int markerWidth;
    public String marker;
    public int styleRes;
    /** The style of the quote (blocks) this block opens; 0 for none. */
    public int styleRes2;
    /** The details block the block is inside, if any. */
    public DetailsBlock detailsParent;
    /** The list item's checkbox, when it has one (hasCheckbox), and whether it is ticked. */
    public ListCheckBox checkBox;
    public boolean hasCheckbox;
    public boolean checked;
    /** The render state that draws the layout while it is active (MessageLayoutParams.setRenderState). */
    public org.telegram.ui.RenderState renderState;
    private Paint filterPaint;

    protected BaseMessageBlock(MessageLayoutParams params, Rect padding, int maxWidth) {
        this.params = params;
        this.padding = padding;
        this.maxWidth = maxWidth;
    }

    public abstract int computeHeight();

    public abstract int computeWidth();

    public abstract int computeMaxWidth();

    /** Draws the content, with the canvas at the top left inside the padding. */
    public abstract void onDraw(Canvas canvas);

    /** A touch in the coordinates onDraw uses; true when the block takes it. */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /** The block's file progress may have changed. */
    public void refreshProgress(boolean animated) {
    }

    public void onRecycle() {
    }

    /** The view the block was drawn in went away. */
    public void onDetach() {
    }

    /** Rebuilds what depends on the settings (text size, say); nothing by default. */
    public void updateLayout() {
    }

    /** False while a details block around it is closed. */
    public boolean hasContent() {
        return detailsParent == null || detailsParent.open && detailsParent.hasContent();
    }

    public int getHeight() {
        return computeHeight();
    }

    /** The width the block asks for, padding included; the layout is as wide as its widest block. */
    public int getContentWidth() {
        return computeMaxWidth();
    }

    public float scaleFactor() {
        return 1f;
    }

    /** The texts a selection can run through; none by default. */
    public org.telegram.ui.Cells.TextCell[] getTextCells() {
        return null;
    }

    /** The block's index in the layout. */
    public int getPosition() {
        return position;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    /** Where the layout put the block's content: x, y in the message, index in its blocks. */
    public void place(int x, int y, int position) {
        this.x = x;
        this.y = y;
        this.position = position;
    }

    public void draw(Canvas canvas) {
        attachedView = params.view;
        canvas.save();
        canvas.translate(padding.left, padding.top);
        onDraw(canvas);
        canvas.restore();
    }

    /** Draws the block through a colour filter (as one layer). */
    public void drawFiltered(Canvas canvas, ColorFilter filter) {
        if (filter == null) {
            draw(canvas);
            return;
        }
        if (filterPaint == null) {
            filterPaint = new Paint();
        }
        filterPaint.setColorFilter(filter);
        int count = canvas.saveLayer(null, filterPaint);
        draw(canvas);
        canvas.restoreToCount(count);
    }

    public boolean onTouch(MotionEvent event) {
        event.offsetLocation(-padding.left, -padding.top);
        boolean handled = onTouchEvent(event);
        event.offsetLocation(padding.left, padding.top);
        return handled;
    }

    public void detach() {
        onDetach();
    }

    /** The block is now drawn in view. */
    public void attach(View view) {
        attachedView = view;
        if (checkBox != null) {
            checkBox.attached = true;
        }
    }

    /** Gives the list item (a list or ordered-list item) a checkbox, ticked or not. */
    public void setCheckbox(org.telegram.tgnet.TLObject item, boolean checked) {
        checkBox = new ListCheckBox(item, checked);
        checkBox.attached = attachedView != null;
    }

    /** Adds the pieces a render state draws in the block's place: the block's box by default. */
    public void addRenderItems(java.util.ArrayList<org.telegram.ui.RenderItem> items) {
        items.add(new org.telegram.ui.RenderItem(this, padding.left, blockTop, padding.left + computeWidth(), blockTop + blockHeight));
    }

    /** Draws the list marker (number or bullet) or the checkbox in the markerWidth column before the content. */
    public void drawMarker(Canvas canvas, android.text.TextPaint paint, float baseline) {
        if (checkBox != null) {
            checkBox.draw(canvas, -markerWidth, baseline, paint);
        }
        if (marker != null && markerWidth > 0) {
            float w = paint.measureText(marker);
            canvas.drawText(marker, -AndroidUtilities.dp(6) - w, baseline, paint);
        }
    }
}
