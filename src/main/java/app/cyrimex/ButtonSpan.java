package app.cyrimex;

import android.text.Editable;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.view.View;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.ActionBar.Theme;

/**
 * A button in a page field's text: its range shows on the colour of the button's style (primary,
 * danger, success, or the plain button look), and taps on it go to the page's button handler.
 */
public final class ButtonSpan extends CharacterStyle implements UpdateAppearance, TextProcessor.ButtonMark {
    public final TL_iv.textButton button;
    /** The handler told of taps, the field the span is in, and the view that redraws it. */
    public ChatFragment handler;
    public EditableText field;
    public View host;

    public ButtonSpan(TL_iv.textButton button) {
        this.button = button;
    }

    /** Whether a page button can be of the type. */
    public static boolean isSupportedType(TL_keyboard.InlineButtonType type) {
        return type instanceof TL_keyboard.TL_inlineButtonTypeUserProfile || type instanceof TL_keyboard.TL_inlineButtonTypeDisabled;
    }

    public void attach(ChatFragment handler, EditableText field, View host) {
        this.handler = handler;
        this.field = field;
        this.host = host;
    }

    /** The span leaves its field: taps no longer reach the handler. */
    public void detach() {
        handler = null;
        field = null;
        host = null;
    }

    /** The button's text becomes the text the span covers in the field. */
    public void markText(Editable text) {
        int start = text.getSpanStart(this);
        int end = text.getSpanEnd(this);
        if (start >= 0 && end > start) {
            button.text = TextProcessor.fromSequence(text.subSequence(start, end));
        }
    }

    /** A tap on the span; context for the long press that opens the edit menu. */
    public void onClick(boolean context) {
        if (handler != null && field != null) {
            handler.onButtonSpanClick(field, this, context);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        TL_keyboard.RichButtonStyle style = button.style;
        int key;
        if (style != null && style.bg_danger) {
            key = Theme.key_text_RedBold;
        } else if (style != null && style.bg_success) {
            key = Theme.key_buttonSuccess;
        } else if (style != null && style.bg_primary) {
            key = Theme.key_buttonAccent;
        } else {
            key = Theme.key_dialogButton;
        }
        int color = Theme.getColor(key);
        if (style != null && style.link) {
            paint.setColor(color);
            paint.setUnderlineText(true);
        } else {
            paint.bgColor = color;
            paint.setColor(0xffffffff);
        }
    }
}
