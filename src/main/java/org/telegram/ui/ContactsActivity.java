package org.telegram.ui;

import android.os.Bundle;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;

/** The contacts list screen; the one who opens it to pick a contact gets the pick through its delegate. */
public class ContactsActivity extends BaseFragment {

    /** Gets the picked contact. */
    public interface ContactsActivityDelegate {
        void didSelectContact(TLRPC.User user, String param, ContactsActivity activity);
    }

    /** The delegate that gets the pick. */
    public ContactsActivityDelegate U;

    /** The bar of the simple layout, when the screen has one. */
    public ActionBar simpleActionBar;

    public ContactsActivity(Bundle args) {
        super(args);
    }
}
