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

    /** Asks the server for the global privacy settings; the answer lands in X, and globalPrivacySettingsDidLoad tells of it. */
    public void loadGlobalPrivacySetting() {
        getConnectionsManager().sendRequest(new TLRPC.TL_account_getGlobalPrivacySettings(), (response, error) -> {
            if (response instanceof TLRPC.GlobalPrivacySettings) {
                AndroidUtilities.runOnUIThread(() -> {
                    X = (TLRPC.GlobalPrivacySettings) response;
                    // Those who show the settings (the share link's paid-message fee) hear of them.
                    getNotificationCenter().postNotificationName(NotificationCenter.globalPrivacySettingsDidLoad);
                });
            }
        });
    }

    /** The privacy rules by setting (6: the phone number, 7: finding by phone), once loaded. */
    public final android.util.SparseArray<ArrayList<TLRPC.PrivacyRule>> privacyRules = new android.util.SparseArray<>();
    private final android.util.SparseBooleanArray privacyLoading = new android.util.SparseBooleanArray();

    /** The setting's rules, or null until they are loaded; the first ask loads them. */
    public ArrayList<TLRPC.PrivacyRule> getPrivacyRules(int type) {
        ArrayList<TLRPC.PrivacyRule> rules = privacyRules.get(type);
        if (rules == null && !privacyLoading.get(type)) {
            privacyLoading.put(type, true);
            TLRPC.TL_account_getPrivacy request = new TLRPC.TL_account_getPrivacy();
            request.key = type == 6 ? new TLRPC.TL_inputPrivacyKeyPhoneNumber() : new TLRPC.TL_inputPrivacyKeyAddedByPhone();
            getConnectionsManager().sendRequest(request, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
                privacyLoading.delete(type);
                if (response instanceof TLRPC.TL_account_privacyRules) {
                    TLRPC.TL_account_privacyRules result = (TLRPC.TL_account_privacyRules) response;
                    getMessagesController().putUsers(result.users, false);
                    privacyRules.put(type, result.rules);
                }
            }));
        }
        return rules;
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
