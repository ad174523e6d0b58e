/*
 * Stand-in for androidx.emoji2's EmojiSpan (emoji2 is not served on Maven Central): the span that
 * draws one emoji in place of its characters.
 */
package androidx.emoji2.text;

import android.text.style.ReplacementSpan;

public abstract class EmojiSpan extends ReplacementSpan {
}
