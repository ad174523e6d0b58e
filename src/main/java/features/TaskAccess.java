package features;

import app.autolink.ProAccount;

/** Whether Cloud Tasks may run for an account slot: the Pro tasks feature (3) and a granted consent. */
public final class TaskAccess {
    private TaskAccess() {
    }

    public static boolean canSync(int account) {
        return ProAccount.forAccount(account).hasFeatureAccess(3) && app.account.ConsentManager.isSlotGranted(account);
    }
}
