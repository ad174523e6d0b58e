package org.telegram.messenger;

/** Another name of MessagesController under which part of the code calls it. */
public class AccountHub extends MessagesController {
    private AccountHub() {
        super(0);
    }
}
