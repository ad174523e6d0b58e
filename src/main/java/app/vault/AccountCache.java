package app.vault;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The accounts that the vault has been opened for: tracked before the hidden chats show, then active. */
public final class AccountCache {
    private static final AccountCache INSTANCE = new AccountCache();
    private final Set<Integer> tracked = ConcurrentHashMap.newKeySet();
    /** The tracked accounts in ascending order. */
    public static volatile int[] sortedKeys = new int[0];
    /** When the screen was last touched (elapsedRealtime); a recent touch keeps sessions open. */
    public static volatile long lastTouchTime;
    /** The open vault sessions by user id, which the sweep (TaskRunner 2) ends. */
    public final java.util.HashMap<Long, EventParams> pending = new java.util.HashMap<>();
    /** Whether a sweep is posted. */
    public boolean scheduled;
    public final Runnable flushTask = new TaskRunner(this, 2);

    public static AccountCache getInstance() {
        return INSTANCE;
    }

    /** Opens the account's vault session, which the sweep ends once it idles or its screens are left. */
    public void track(int account) {
        tracked.add(account);
        sortedKeys = tracked.stream().mapToInt(Integer::intValue).sorted().toArray();
        long accountId = org.telegram.messenger.UserConfig.i(account).e();
        if (!pending.containsKey(accountId)) {
            pending.put(accountId, new EventParams(accountId, account));
        }
        if (!scheduled) {
            scheduled = true;
            org.telegram.messenger.AndroidUtilities.f3(flushTask, 1000L);
        }
    }

    /** Takes the chat screens of the dialog out of the fragment stack. */
    public static void closeFragmentsFor(long dialogId, int kind, int account, boolean closeCall) {
        org.telegram.ui.ActionBar.ActionBarLayout layout = org.telegram.ui.LaunchActivity.getLastFragment() == null ? null : org.telegram.ui.LaunchActivity.getLastFragment().getParentLayout();
        if (layout == null) {
            return;
        }
        for (org.telegram.ui.ActionBar.BaseFragment fragment : new java.util.ArrayList<>(layout.getFragmentStack())) {
            if (fragment instanceof org.telegram.ui.ChatActivity && fragment.currentAccount == account && ((org.telegram.ui.ChatActivity) fragment).getDialogId() == dialogId) {
                fragment.removeSelfFromStack();
            }
        }
    }

    /** Whether a screen belongs to the account's open vault: the hidden chats, or a hidden chat. */
    public static boolean isSessionFragment(int account, org.telegram.ui.ActionBar.BaseFragment fragment) {
        if (fragment == null || fragment.currentAccount != account) {
            return false;
        }
        if (fragment instanceof HiddenChatsFragment) {
            return true;
        }
        return fragment instanceof org.telegram.ui.ChatActivity && SecretVault.isHidden(account, ((org.telegram.ui.ChatActivity) fragment).getDialogId());
    }

    /**
     * Ends a user's session (code 2 idle, 3 its screens were left, 4 never shown, 6 the vault is off
     * or the user signed out): the account's vault shuts and the vault screens hear of it.
     */
    public void removeAndDispatch(int code, long accountId) {
        EventParams params = pending.remove(accountId);
        if (params == null) {
            return;
        }
        tracked.remove(params.account);
        sortedKeys = tracked.stream().mapToInt(Integer::intValue).sorted().toArray();
        SecretVault.notifyListeners();
    }

    public static boolean isAccountActive(int account) {
        return INSTANCE.tracked.contains(account);
    }
}
