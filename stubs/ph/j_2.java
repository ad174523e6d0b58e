/* Stand-in for a text library's span loading: d_2 guards the texts; a puts a loaded span over one character. */
package ph;

import android.text.Spannable;
import android.text.Spanned;

public final class j_2 {
    public static final Object d_2 = new Object();

    private j_2() {
    }

    public static void a(Spannable text, int index, Object span) {
        if (index >= 0 && index < text.length()) {
            text.setSpan(span, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
