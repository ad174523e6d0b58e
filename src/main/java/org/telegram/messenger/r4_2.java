package org.telegram.messenger;

/**
 * Short-named work of the contacts helper, chosen by kind. Kind 3: the network came back, so the
 * account's global privacy settings are asked for again.
 */
public class r4_2 implements Runnable {
    public final ContactsHelper helper;
    public final int kind;

    public r4_2(ContactsHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            helper.loadGlobalPrivacySetting();
        }
    }
}
