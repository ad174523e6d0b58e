package app.animation.listeners;

import app.dispatch3.GiftList;

import org.telegram.ui.Components.w31;

/**
 * A page listing one gift list: the list view, the gifts, whether they can be reordered and
 * whether each move is saved at once (manualOrder) or on drop.
 */
public class GiftListOwner {
    public w31 listView;
    public GiftList giftList;
    public boolean enabled;
    public boolean manualOrder;

    /** Fills the list view's rows again. */
    public void reload(boolean animated) {
        if (listView != null) {
            listView.f3.O(animated);
        }
    }
}
