package media;

import android.view.View;

/**
 * The view a media drawable is anchored to; with invalidateContainer its container (the view's
 * grandparent) redraws too.
 */
public final class MediaHolder {
    public View anchorView;
    public boolean invalidateContainer;
}
