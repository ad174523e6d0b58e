package animators;

import android.view.View;

import app.tasks3.AnimatedItem;

/** Redraws the animated items of a host view: each step of an item's animation redraws its area. */
public class ItemAnimations {
    public final View host;

    public ItemAnimations(View host) {
        this.host = host;
    }

    public void updateItem(AnimatedItem item) {
        host.invalidate((int) Math.floor(item.bounds.left), (int) Math.floor(item.bounds.top),
                (int) Math.ceil(item.bounds.right), (int) Math.ceil(item.bounds.bottom));
    }
}
