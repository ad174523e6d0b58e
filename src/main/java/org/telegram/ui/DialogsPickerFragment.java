package org.telegram.ui;

import android.os.Bundle;

/** The chat list opened to pick chats; it hands the picked ones to its delegate. */
public class DialogsPickerFragment extends DialogsActivity {
    public DialogsSelectedDelegate delegate;

    public DialogsPickerFragment(Bundle args) {
        super(args);
    }
}
