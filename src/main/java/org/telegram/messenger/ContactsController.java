package org.telegram.messenger;

/** Another name of ContactsHelper under which part of the code calls it. */
public class ContactsController extends ContactsHelper {
    private ContactsController() {
        super(0);
    }
}
