package app.tasks2;

import android.os.Bundle;

import app.actions2.RowHint;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ContactsActivity;

public abstract class ContactPicker {
    /**
     * Opens a user-only contact list with no bots, no self, no phonebook and no username search.
     * It returns a result and closes after one pick.
     */
    public static boolean openContactPicker(BaseFragment fragment,
                                            ResultCallback2 callback) {
        Bundle args = new Bundle();
        args.putBoolean("onlyUsers", true);
        args.putBoolean("returnAsResult", true);
        args.putBoolean("destroyAfterSelect", true);
        args.putBoolean("needPhonebook", false);
        args.putBoolean("allowBots", false);
        args.putBoolean("allowSelf", false);
        args.putBoolean("allowUsernameSearch", false);
        args.putBoolean("needForwardCount", false);
        args.putBoolean("disableSections", false);
        ContactsActivity pickContact = new PickContactsActivity(args);
        int currentAccount = fragment.getCurrentAccount();
        // The pick is delivered through a RowHint built from this account and the callback.
        pickContact.U = new RowHint(currentAccount, callback, 1);
        return fragment.presentFragment(pickContact);
    }
}
