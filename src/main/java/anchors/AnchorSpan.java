package anchors;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Marks the text of a page anchor (a named place a link can jump to); it changes nothing in how
 * the text looks. kind tells what the anchor belongs to (3: an anchor in a rich message).
 */
public class AnchorSpan extends CharacterStyle {
    public final int kind;

    public AnchorSpan(int kind) {
        this.kind = kind;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
    }
}
