package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** Acts for a chat-list screen: shows its dialogs over it. */
public class DialogsController {
    public final BaseFragment fragment;

    public DialogsController(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
