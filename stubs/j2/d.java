/* Stand-in for the media player library's analytics collector: e keeps the time of the latest event of each kind. */
package j2;

import android.util.SparseArray;

public class d {
    public final SparseArray<a_2> e = new SparseArray<>();
}
