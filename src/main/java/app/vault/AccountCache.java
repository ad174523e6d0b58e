package app.vault;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The accounts that the vault has been opened for: tracked before the hidden chats show, then active. */
public final class AccountCache {
    private static final AccountCache INSTANCE = new AccountCache();
    private final Set<Integer> tracked = ConcurrentHashMap.newKeySet();
    /** The tracked accounts in ascending order. */
    public static volatile int[] sortedKeys = new int[0];

    public static AccountCache getInstance() {
        return INSTANCE;
    }

    public void track(int account) {
        tracked.add(account);
        sortedKeys = tracked.stream().mapToInt(Integer::intValue).sorted().toArray();
    }

    /** Takes the chat screens of the dialog out of the fragment stack. */
    public static void closeFragmentsFor(long dialogId, int kind, int account, boolean closeCall) {
        org.telegram.ui.ActionBar.ActionBarLayout layout = org.telegram.ui.LaunchActivity.getLastFragment() == null ? null : org.telegram.ui.LaunchActivity.getLastFragment().getParentLayout();
        if (layout == null) {
            return;
        }
        for (org.telegram.ui.ActionBar.BaseFragment fragment : new java.util.ArrayList<>(layout.getFragmentStack())) {
            if (fragment instanceof org.telegram.ui.ChatActivity && ((org.telegram.ui.ChatActivity) fragment).getDialogId() == dialogId) {
                fragment.removeSelfFromStack();
            }
        }
    }

    public static boolean isAccountActive(int account) {
        return INSTANCE.tracked.contains(account);
    }
}
