package org.telegram.ui;

import org.telegram.messenger.AttachedMessage;
import org.telegram.ui.ActionBar.BaseFragment;

/** The screen that offers actions for a message; the confirmed one is its result. */
public class ActionsFragment extends BaseFragment {
    public ActionItem chosenAction;
    public AttachedMessage chosenMessage;
    public String chosenText;

    /** The action was confirmed for the message (with the text it carries): the screen keeps it and closes. */
    public static void performAction(int account, String text, AttachedMessage message, ActionItem action, ActionsFragment fragment) {
        fragment.chosenAction = action;
        fragment.chosenMessage = message;
        fragment.chosenText = text;
        fragment.finishFragment();
    }
}
