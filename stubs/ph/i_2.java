/* Stand-in for a text library's span loading: a, the text (held weakly); b, the loads under way by key. */
package ph;

import android.text.Spannable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class i_2 {
    public final WeakReference<Spannable> a;
    public final HashMap<Long, f_2> b = new HashMap<>();

    public i_2(Spannable text) {
        this.a = new WeakReference<>(text);
    }
}
