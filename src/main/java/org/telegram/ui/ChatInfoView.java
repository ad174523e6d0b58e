package org.telegram.ui;

import java.util.HashMap;

/** A chat's info screen; cache holds what was loaded for it from the local database. */
public class ChatInfoView {
    public HashMap cache;

    /** The chat's boost status once loaded (null until then), and its level. */
    public org.telegram.tgnet.tl.TL_stories.TL_premium_boostsStatus boostsStatus;
    public int boostLevel;
    /** The boost button, loading while the status is asked for. */
    public app.tasks3.ActionButton actionButton;
    /** The list of the screen's rows, made again by updateRows. */
    public androidx.recyclerview.widget.RecyclerView listView;

    /** Makes the rows again from what is loaded (animated or at once). */
    public void updateRows(boolean animated) {
        if (listView != null && listView.getAdapter() != null) {
            listView.getAdapter().notifyDataSetChanged();
        }
    }

}
