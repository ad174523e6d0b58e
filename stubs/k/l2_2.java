/* Stand-in for the support library's resource manager: one instance (b) that loads drawables (d). */
package k;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class l2_2 {
    private static l2_2 instance;

    public static synchronized l2_2 b() {
        if (instance == null) {
            instance = new l2_2();
        }
        return instance;
    }

    public Drawable d(Context context, int id) {
        return context.getDrawable(id);
    }
}
