/*
 * Copies a textButton's text, type and style into a PageButton so a ButtonDrawer can draw it.
 * getSize reports the drawer's full width and widens the line's font metrics to leave room for the
 * button. draw centres the button on the middle of the text. The drawer repaints params.view when
 * its pressed state changes.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * An inline button in a rich message's text: one placeholder character drawn as the button (a
 * ButtonDrawer of its text and style), at most maxWidth wide. scale sizes the room the line keeps
 * for it against the button's height.
 */
public class ButtonSpan extends ReplacementSpan {
    public final MessageLayoutParams params;
    public final int maxWidth;
    public final TL_iv.textButton button;
    public final ThemeResourceProvider resourcesProvider;
    public final ButtonDrawer drawer;
    public float scale = 1f;

    public ButtonSpan(MessageLayoutParams params, int maxWidth, TL_iv.textButton button, ThemeResourceProvider resourcesProvider) {
        this.params = params;
        this.maxWidth = maxWidth;
        this.button = button;
        this.resourcesProvider = resourcesProvider;
        final TL_keyboard.PageButton pageButton = new TL_keyboard.PageButton();
        pageButton.text = button.text;
        pageButton.type = button.type;
        pageButton.style = button.style;
        // A given resourcesProvider wins; null falls back to the one in params.
        drawer = new ButtonDrawer(MessageLayoutParams.plainText(button.text), maxWidth, pageButton, resourcesProvider != null ? resourcesProvider : params.resourcesProvider, () -> {
            if (params.view != null) {
                params.view.invalidate();
            }
        });
    }

    @Override
    public int getSize(Paint paint, CharSequence chars, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            final Paint.FontMetricsInt own = paint.getFontMetricsInt();
            // scale shrinks or grows only the vertical room kept; e.g. a 40 px button at scale 0.5
            // reserves 20 px.
            final int height = (int) (drawer.getHeight() * scale);
            // Centres on the text's middle: ascent -30 and descent 8 give center -11, so a 40 px
            // height makes ascent min(-30, -31) = -31 and descent max(8, 9) = 9. The metrics only
            // ever grow.
            final int center = (own.ascent + own.descent) / 2;
            fm.ascent = Math.min(own.ascent, center - height / 2);
            fm.descent = Math.max(own.descent, center + height / 2);
            fm.top = Math.min(own.top, fm.ascent);
            fm.bottom = Math.max(own.bottom, fm.descent);
        }
        // The width ignores scale and is capped at maxWidth by the drawer.
        return drawer.getFullWidth();
    }

    @Override
    public void draw(Canvas canvas, CharSequence chars, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        final Paint.FontMetricsInt own = paint.getFontMetricsInt();
        // The same centre getSize used, so the drawn button sits in the room the line kept.
        final float cy = y + (own.ascent + own.descent) / 2f;
        // Draws at exactly the width getSize reported.
        drawer.width = drawer.getFullWidth();
        canvas.save();
        canvas.translate(x, cy - drawer.getHeight() / 2f);
        drawer.draw(canvas);
        canvas.restore();
    }
}
