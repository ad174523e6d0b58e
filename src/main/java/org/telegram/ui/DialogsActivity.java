package org.telegram.ui;

import android.os.Bundle;

/** The chat list under its readable name ({@link hx} is the screen), as the pickers open it with "onlySelect". */
public class DialogsActivity extends hx {
    public DialogsActivity() {
        super(null);
    }

    public DialogsActivity(Bundle args) {
        super(args);
    }
}
