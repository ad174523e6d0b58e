package org.telegram.ui;

import android.os.Bundle;

import org.telegram.ui.ActionBar.BaseFragment;

/** The topics list of a forum chat; only what the parts here read. */
public class ba1 extends BaseFragment {
    /** The forum chat's id. */
    public long a;
    /** The chat list this topics list is shown inside, or null when it stands alone. */
    public hx M0;
    /** Set once a topic's chat screen is opened from here. */
    public boolean H;

    public ba1(Bundle args) {
        super(args);
        a = args == null ? 0 : args.getLong("chat_id");
    }
}
