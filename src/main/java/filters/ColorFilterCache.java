package filters;

import android.view.View;

/** A list scrolled by an animation: lastOffset is where the last step left it. */
public class ColorFilterCache {
    public final View listView;
    public int lastOffset;

    public ColorFilterCache(View listView) {
        this.listView = listView;
    }
}
