/* Stand-in for the media player library's set of event flags: a holds them; a(i) is the i-th flag. */
package b2;

import android.util.SparseBooleanArray;

public class v_2 {
    public final SparseBooleanArray a;

    public v_2(SparseBooleanArray a) {
        this.a = a;
    }

    public int a(int index) {
        return a.keyAt(index);
    }
}
