/*
 * A text view that previews a rich message as plain text: setMessage turns each block's text into
 * plain text with TextProcessor.toPlainText, drops the blocks that come out empty, and joins the
 * rest with a blank line between them, so blocks "A", empty and "B" show as A, a blank line, then
 * B.
 */
package org.telegram.messenger;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The preview of a composed rich message: the text of its blocks, one paragraph each. */
public class ys extends TextView {
    public final int account;
    public final ThemeResourceProvider resourcesProvider;
    public TL_iv.RichMessage message;

    public ys(int account, Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.account = account;
        this.resourcesProvider = resourcesProvider;
        // 15 dp text in the theme's text colour, looked up through resourcesProvider when the view
        // is built.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        setTextColor(Theme.getColor(Theme.textColorKey, resourcesProvider));
    }

    /** Shows the message (null: nothing). */
    public void setMessage(TL_iv.RichMessage message) {
        this.message = message;
        StringBuilder text = new StringBuilder();
        // A null message leaves the builder empty, so setText clears the view.
        if (message != null) {
            for (TL_iv.PageBlock block : message.blocks) {
                String part = block.text == null ? "" : app.cyrimex.TextProcessor.toPlainText(block.text);
                if (!part.isEmpty()) {
                    // The separator goes only between kept parts, never before the first or after
                    // the last.
                    if (text.length() > 0) {
                        text.append("\n\n");
                    }
                    text.append(part);
                }
            }
        }
        setText(text);
    }
}
