package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import previewbase.PreviewDrawable;

/** The view that shows an attachment preview: it hands the preview its attach and detach, and lets it draw at the view's size. */
public class rh_2 extends View {
    public PreviewDrawable preview;

    public rh_2(Context context) {
        super(context);
    }

    /** Shows the preview in place of the one before, which is detached. */
    public void setPreview(PreviewDrawable preview, boolean animated) {
        if (this.preview == preview) {
            return;
        }
        if (this.preview != null && isAttachedToWindow()) {
            this.preview.onDetach();
        }
        this.preview = preview;
        if (preview != null && isAttachedToWindow()) {
            preview.onAttach(this);
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (preview != null) {
            preview.onAttach(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (preview != null) {
            preview.onDetach();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (preview != null) {
            preview.draw(canvas, getWidth(), getHeight());
        }
    }
}
