package org.telegram.ui;

import android.os.Bundle;

/** Short name of a profile screen opened for a dialog: a user (positive id) or chat (negative id). */
public class g51 extends ProfileActivity {
    public g51(Bundle args) {
        super(args);
    }

    /** The profile of the dialog; expanded opens it with the header expanded. */
    public static g51 i0(long dialogId, boolean expanded) {
        Bundle args = new Bundle();
        if (dialogId >= 0) {
            args.putLong("user_id", dialogId);
        } else {
            args.putLong("chat_id", -dialogId);
        }
        args.putBoolean("expandPhoto", expanded);
        return new g51(args);
    }
}
