/*
 * Turns a list of highlighter tokens into style spans on one SpannableString, then posts the
 * styled text to the result callback on the UI thread through a SpellCheckRunnable. Each token is
 * read as an int triple: start, end, then a token type compared with SpellCheckerHolder's
 * constants.
 */
package org.telegram.ui.Wallet;

import android.text.SpannableString;
import android.text.Spanned;

import java.util.ArrayList;

import app.spans.TextStyleSpan;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.d10;
import org.telegram.ui.ActionBar.Theme;

import ph.SpellCheckerHolder;

/**
 * The code highlighter's tokens arrived (kind 9): the text gets a style span per token, and the
 * styled text goes to the result callback on the UI thread.
 */
public final class SpellCheckCallback implements Utilities.Callback<ArrayList<int[]>> {
    public final int kind;
    public final SpannableString text;
    public final d10 result;

    public SpellCheckCallback(int kind, SpannableString text, d10 result) {
        this.kind = kind;
        this.text = text;
        this.result = result;
    }

    @Override
    public void run(ArrayList<int[]> tokens) {
        for (int[] token : tokens) {
            TextStyleSpan span;
            // The token type picks the span's theme colour and style flags, and any type other
            // than the three named ones gets the default span.
            switch (token[2]) {
                case SpellCheckerHolder.KEYWORD:
                    span = new TextStyleSpan(Theme.getColor(Theme.key_windowBackgroundWhiteBlueText4), true, false);
                    break;
                case SpellCheckerHolder.STRING:
                    span = new TextStyleSpan(Theme.getColor(Theme.key_buttonSuccess), false, false);
                    break;
                case SpellCheckerHolder.COMMENT:
                    span = new TextStyleSpan(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText2), false, true);
                    break;
                default:
                    span = new TextStyleSpan(Theme.getColor(Theme.key_text_RedBold), false, false);
                    break;
            }
            // A span is set only for a non-empty range that ends inside the text. An empty token
            // such as 5..5, or one ending at 40 on 30 characters, is skipped instead of being
            // passed to setSpan.
            if (token[0] < token[1] && token[1] <= text.length()) {
                text.setSpan(span, token[0], token[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // This is posted only after every token is handled, so the callback receives the text with
        // all its spans set.
        AndroidUtilities.runOnUIThread(new SpellCheckRunnable(23, result, text));
    }
}
