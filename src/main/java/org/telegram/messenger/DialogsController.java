package org.telegram.messenger;

/** The dialogs side of an account's messages controller, under the name some callers use. */
public class DialogsController extends MessagesController {
    private DialogsController() {
        super(0);
    }
}
