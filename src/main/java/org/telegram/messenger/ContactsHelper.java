package org.telegram.messenger;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;

import org.telegram.tgnet.TLRPC;

/**
 * One account's contacts, kept in name order, and its global privacy settings.
 * Short names: X (globalPrivacySettings), B (loadGlobalPrivacySetting).
 */
public class ContactsHelper extends AccountHost {
    private static final ContactsHelper[] instances = new ContactsHelper[UserConfig.MAX_ACCOUNT_COUNT];

    public final ArrayList<TLRPC.TL_contact> contacts = new ArrayList<>();
    public TLRPC.GlobalPrivacySettings X;

    public ContactsHelper(int account) {
        super(account);
    }

    public static ContactsHelper getInstance(int account) {
        synchronized (instances) {
            if (instances[account] == null) {
                instances[account] = new y4_2(account);
            }
            return instances[account];
        }
    }

    /** Takes in the contacts and their users; the contacts are sorted by the users' names. */
    public void processContacts(ArrayList<TLRPC.TL_contact> list, ArrayList<TLRPC.User> users) {
        getMessagesController().putUsers(users, false);
        ArrayList<TLRPC.TL_contact> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new ContactNameComparator(this, Collator.getInstance(), 0));
        contacts.clear();
        contacts.addAll(sorted);
    }

    /** Asks the server for the global privacy settings; the answer lands in X. */
    public void loadGlobalPrivacySetting() {
        getConnectionsManager().sendRequest(new TLRPC.TL_account_getGlobalPrivacySettings(), (response, error) -> {
            if (response instanceof TLRPC.GlobalPrivacySettings) {
                AndroidUtilities.runOnUIThread(() -> X = (TLRPC.GlobalPrivacySettings) response);
            }
        });
    }

    public void B() {
        loadGlobalPrivacySetting();
    }

    /** "First Last", cut to maxLength characters when maxLength is above 0. */
    public static String formatName(String first, String last, int maxLength) {
        String name = UserObject.formatName(first, last);
        return maxLength > 0 && name.length() > maxLength ? name.substring(0, maxLength) : name;
    }
}
