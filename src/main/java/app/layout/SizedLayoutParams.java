package app.layout;

import android.view.ViewGroup;

/** Layout params of a fixed width and height. */
public final class SizedLayoutParams extends ViewGroup.LayoutParams {
    public SizedLayoutParams(int width, int height) {
        super(width, height);
    }
}
