package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * Draws one inline button: a rounded rectangle in the colour of the button's style (primary,
 * danger, success, or a faint plain one) with its text centred and cut to the width.
 */
public class ButtonDrawer {
    /** The width the button is drawn at; its owner sets it when the row shares out the space. */
    public int width;
    private final CharSequence text;
    private final int maxWidth;
    private final TL_keyboard.PageButton button;
    private final ThemeResourceProvider resourcesProvider;
    private final Runnable invalidate;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean pressed;

    public ButtonDrawer(CharSequence text, int maxWidth, TL_keyboard.PageButton button, ThemeResourceProvider resourcesProvider, Runnable invalidate) {
        this.text = text;
        this.maxWidth = maxWidth;
        this.button = button;
        this.resourcesProvider = resourcesProvider;
        this.invalidate = invalidate;
        textPaint.setTextSize(AndroidUtilities.dp(14));
        textPaint.setTypeface(AndroidUtilities.bold());
        width = getFullWidth();
    }

    private static int padding() {
        return AndroidUtilities.dp(12);
    }

    /** The width that shows the whole text, at most the maximum width. */
    public int getFullWidth() {
        return Math.min(maxWidth, (int) Math.ceil(textPaint.measureText(text, 0, text.length())) + 2 * padding());
    }

    /** The narrowest the button may be made: the text is then cut with an ellipsis. */
    public int getCompactWidth() {
        return Math.min(getFullWidth(), AndroidUtilities.dp(64));
    }

    public int getHeight() {
        return AndroidUtilities.dp(AppConfig.fontSize + 18);
    }

    public void setPressed(boolean pressed) {
        if (this.pressed != pressed) {
            this.pressed = pressed;
            invalidate.run();
        }
    }

    public void draw(Canvas canvas) {
        TL_keyboard.RichButtonStyle style = button.style;
        int textColor = Theme.getColor(Theme.textColorKey, resourcesProvider);
        int background;
        if (style != null && style.bg_primary) {
            background = Theme.getColor(Theme.key_buttonAccent, resourcesProvider);
        } else if (style != null && style.bg_danger) {
            background = Theme.getColor(Theme.key_text_RedBold, resourcesProvider);
        } else if (style != null && style.bg_success) {
            background = Theme.getColor(Theme.key_buttonSuccess, resourcesProvider);
        } else {
            background = Theme.withAlpha(0.1f, textColor);
        }
        boolean colored = style != null && (style.bg_primary || style.bg_danger || style.bg_success);
        backgroundPaint.setColor(background);
        backgroundPaint.setAlpha(pressed ? Color.alpha(background) * 3 / 4 : Color.alpha(background));
        float radius = AndroidUtilities.dp(8);
        canvas.drawRoundRect(0, 0, width, getHeight(), radius, radius, backgroundPaint);
        textPaint.setColor(colored ? 0xffffffff : textColor);
        CharSequence shown = TextUtils.ellipsize(text, textPaint, Math.max(0, width - 2 * padding()), TextUtils.TruncateAt.END);
        float textWidth = textPaint.measureText(shown, 0, shown.length());
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = (getHeight() - metrics.ascent - metrics.descent) / 2f;
        canvas.drawText(shown, 0, shown.length(), (width - textWidth) / 2f, baseline, textPaint);
    }
}
