package org.telegram.ui;

import android.os.Bundle;

import org.telegram.ui.ActionBar.BaseFragment;

/** The messenger screen that the app's parts open or look at; only what they call. */
public class DialogsActivity extends BaseFragment {
    /** Hears the chats picked when the list was opened with "onlySelect". */
    public bx H2;
    /** Hears the chats picked, under the readable delegate type (the gift transfer sets it). */
    public DialogsSelectedDelegate dialogsCallback;

    public DialogsActivity() {
    }

    public DialogsActivity(Bundle args) {
        super(args);
    }
}
