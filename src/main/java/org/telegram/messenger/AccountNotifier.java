package org.telegram.messenger;

/** Another name of NotificationCenter under which part of the code calls it. */
public class AccountNotifier extends NotificationCenter {
    private AccountNotifier() {
        super(0);
    }
}
