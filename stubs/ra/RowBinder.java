/* STAND-IN for the on-device ML library's model loader (not served on Maven Central): it keeps the context it loads from. */
package ra;

import android.content.Context;

public class RowBinder {
    public final Context context;

    public RowBinder(Context context) {
        this.context = context;
    }
}
