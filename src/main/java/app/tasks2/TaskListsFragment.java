/*
 * Shows one account's task lists and lets the user open, edit or delete each one. Rows are built
 * from a DialogFolder model and from per-key counts. mode decides which cache is used: the session
 * cache for mode 1 and the folder cache otherwise. onFragmentCreate registers a listener on that
 * cache. onResume and onPause add and remove this fragment as an observer. Tapping a filter row
 * opens a menu whose positions map to action ids, and handleListAction carries out the chosen id.
 */
package app.tasks2;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.animation.listeners.MenuItemListener;
import app.animation.listeners.SelectionDelegate;

import app.dispatch3.AudioBuffer;
import app.dispatch3.HintItems;

import app.consent.Versioned;

import app.ui.callbacks.CallbackDispatcher;
import app.ui.callbacks.RunnableTask;

import java.util.ArrayList;
import java.util.HashMap;

import app.actions.SendTask;
import app.actions2.CacheApi;
import app.actions2.CacheRegistry;
import app.dispatch.CacheHolder;
import app.dialogs.DialogDismissListener;
import app.folders.DialogFolder;
import app.folders.FolderBuilder;
import app.folders.FolderFilter;
import app.status.AccountStatusMapper;
import app.tasks.ConflictPage;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.g5_2;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.ActionBar.v2_2;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.t31;
import org.telegram.ui.xa_2;
import org.zenlygram.android.R;

public final class TaskListsFragment extends t31 implements Versioned {

    private static final int UNREAD_HEADER = 3;
    private static final int FOLDERS_HEADER = 1;
    /**
     * Filter rows get the id FILTERS_START plus their index in listsModel.filters, and c0
     * subtracts it back. For example, the third filter's row has id 1002, which gives index 2.
     */
    private static final int FILTERS_START = 1000;
    private static final int FILTERS_HEADER = 4;
    /**
     * These action ids are stored in a list that runs parallel to the menu entries, so
     * handleListAction can map a menu position to an action.
     */
    private static final int MENU_ID_SEND_INFO = 0;
    private static final int MENU_ID_DURING_SEND = 1;
    private static final int MENU_ID_EDIT = 2;
    private static final int MENU_ID_DELETE = 3;

    /**
     * A value of 1 selects the session cache and the cloud strings. Any other value selects the
     * folder cache and the folder strings.
     */
    public final int mode;
    public final CallbackDispatcher owner;
    /**
     * Each entry maps a list key to two values. a0 sums index 0 and index 1 into the header totals
     * and shows them as "index0/index1" on the row. Index 1 also chooses the delete message.
     */
    public final HashMap<String, int[]> counts = new HashMap<>();
    public DialogFolder listsModel;
    public CacheHolder updateCallback;
    /**
     * Raised just before the row menu is shown. While it is true, c0 ignores clicks. c0 lowers it
     * itself only when showDialog returns null.
     */
    public boolean dialogShowing;
    public boolean refreshing;
    public boolean destroyed;
    /**
     * Holds the CacheApi chosen in onFragmentCreate. It stays null before that call, which onPause
     * and onResume check before casting it back.
     */
    public Object subscription;
    public g5_2 addButton;

    public TaskListsFragment(int currentAccount, int mode, CallbackDispatcher owner) {
        this.currentAccount = currentAccount;
        this.mode = mode;
        this.owner = owner;
        FolderBuilder contentBuilder = new FolderBuilder(mode);
        listsModel = new DialogFolder(contentBuilder);
    }

    /**
     * Runs the menu action at position {@code which} of {@code actions} for the list with the given key.
     */
    public static void handleListAction(TaskListsFragment fragment, ArrayList<Integer> actions, String key, int which) {
        // A negative or out-of-range position does nothing.
        if (which < 0 || which >= actions.size()) {
            return;
        }
        int action = actions.get(which);
        if (action == MENU_ID_SEND_INFO) {
            CallbackDispatcher owner = fragment.owner;
            if (owner != null) {
                // Assumes owner.target is the Tasks screen's ScheduleState, which applies the list
                // key on resume. A null key marks the default list.
                ScheduleState selection = (ScheduleState) owner.target;
                selection.subtitle = key;
                selection.editable = key == null;
            }
            // The screen closes after Open even when owner is null, in which case no key is passed
            // on.
            fragment.finishFragment();
            return;
        }
        if (action == MENU_ID_DURING_SEND) {
            fragment.presentFragment(new ConflictPage(fragment.currentAccount));
            return;
        }
        if (action == MENU_ID_EDIT) {
            AndroidUtilities.f3(new SendTask(fragment, key, null, null, 19), 200L);
            return;
        }
        // The delete confirmation needs a live activity and a filter that still exists under this
        // key. Without either, it returns without a dialog.
        Activity activity = fragment.getParentActivity();
        FolderFilter filter = fragment.listsModel.findFilter(key);
        if (activity == null || filter == null) {
            return;
        }
        int[] count = fragment.counts.get(key);
        // A missing counts entry is treated as 0, which picks the plain message. Otherwise the
        // plural string is formatted with index 1, e.g. 5 gives the form for five.
        int total = count != null ? count[1] : 0;
        String message;
        // Mode 1 uses the cloud delete wording, and every other mode uses the folder wording.
        if (fragment.mode == 1) {
            message = total == 0
                    ? LocaleController.N0(2131741527, null)
                    : LocaleController.G(total, "ZG_tasks_cloud_deleteList_text");
        } else {
            message = total == 0
                    ? LocaleController.N0(2131741483, null)
                    : LocaleController.G(total, "ZG_tasks_deleteFolder_text");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(0, activity, fragment.resourceProvider);
        t1_2 dialog = builder.a;
        dialog.R = LocaleController.N0(2131741478, null);
        dialog.T = message;
        builder.h(LocaleController.N0(2131752589, null), new AudioBuffer(21));
        builder.k(LocaleController.N0(2131751599, null), new CacheHolder(27, fragment, key));
        AndroidUtilities.f3(new RunnableTask(7, fragment, dialog), 200L);
    }

    @Override
    public void a0(ArrayList<d31> result, r31 adapter) {
        final DialogFolder listsModel = this.listsModel;

        boolean isCloud = mode == 1;
        // A null model produces no rows at all, not even the footer.
        if (listsModel == null) {
            return;
        }

        // A nonzero unreadCount replaces the whole list with one header chosen through
        // AccountStatusMapper.ordinal. The early return also skips the footer.
        if (listsModel.unreadCount != 0) {
            int titleResId;
            switch (AccountStatusMapper.ordinal(listsModel.unreadCount)) {
                case 0:
                    titleResId = 2131741491;
                    break;
                case 2:
                    titleResId = 2131741281;
                    break;
                default:
                    // Any ordinal other than 0 or 2 falls back to a string that depends on the
                    // mode.
                    titleResId = isCloud ? 2131741282 : 2131741466;
                    break;
            }
            result.add(d31.B(UNREAD_HEADER,
                    LocaleController.N0(titleResId, null)));
            return;
        }

        // Unlike unreadCount, a nonzero unreadChatCount only adds a header, and the normal rows
        // still follow it.
        if (listsModel.unreadChatCount != 0) {
            result.add(d31.B(UNREAD_HEADER,
                    DialogHelper.getRoleLabel(listsModel.unreadChatCount)));
        }

        if (!listsModel.filters.isEmpty()) {
            // Filters with no counts entry add nothing to either total.
            int totalMentions = 0;
            int totalUnread = 0;
            for (FolderFilter folder : listsModel.filters) {
                int[] count = counts.get(folder.key);
                if (count != null) {
                    totalMentions += count[0];
                    totalUnread += count[1];
                }
            }

            String text = LocaleController.G(listsModel.filters.size(), "ZG_tasks_lists_headerCount");
            // The two totals are worked into the header text only when some unread total exists.
            // Otherwise the header shows just the list count.
            if (totalUnread > 0) {
                text = LocaleController.a0(null, null, 2131741451, text, totalMentions, totalUnread);
            }
            result.add(d31.t(FOLDERS_HEADER, text));

            int colorMentions = Theme.w0(Theme.w6, resourceProvider);
            for (int i = 0; i < listsModel.filters.size(); i++) {
                FolderFilter filter = listsModel.filters.get(i);
                CharSequence count = "0";
                int[] countsArr = counts.get(filter.key);
                // A row shows "0" unless its entry exists and index 1 is nonzero. When index 0
                // equals index 1, the text is coloured with colorMentions. For example, {3,3}
                // gives a coloured "3/3" and {1,3} gives a plain "1/3".
                if (countsArr != null && countsArr[1] != 0) {
                    SpannableString fullString = new SpannableString(countsArr[0] + "/" + countsArr[1]);
                    if (countsArr[0] == countsArr[1]) {
                        fullString.setSpan(new ForegroundColorSpan(colorMentions), 0, fullString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    count = fullString;
                }
                String filterType = DialogHelper.getRoleLabel(filter.kind);
                // The id FILTERS_START + i ties the row to index i for c0. Excluded filters show a
                // fixed string instead of their title.
                d31 item = d31.d(FILTERS_START + i,
                        R.drawable.msg_list,
                        filter.isExcluded ?
                                LocaleController.N0(2131741458, null) :
                                filter.title, count);
                item.m = filterType;
                item.F = new SelectionDelegate(
                        filterType, 22);
                result.add(item);
            }
        } else if (listsModel.isHidden && listsModel.isEmpty()) {
            HintItems.addHint(
                    null, 2131741459, 2, result);
        }
        // The footer comes after the filter rows or the hint whenever the early return was not
        // taken. Its text is null outside mode 1.
        result.add(d31.B(FILTERS_HEADER,
                isCloud ? LocaleController.N0(2131741512, null) : null));
    }

    @Override
    public boolean d0(d31 item, View view) {
        return false;
    }

    @Override
    public void c0(d31 item, View view) {
        // Header and footer ids fall outside the filter range, so clicks on them do nothing.
        // Clicks made while a menu is already open are also ignored.
        int folderIndex = item.d - FILTERS_START;
        if (folderIndex < 0 || folderIndex >= listsModel.filters.size() || dialogShowing) {
            return;
        }
        FolderFilter filter = listsModel.filters.get(folderIndex);
        Activity activity = getParentActivity();
        if (activity == null) {
            return;
        }

        String jsonKey = filter.key;
        boolean isExclusion = filter.isExcluded;
        // Open is always offered. Every other action is added only when listsModel.isEmpty()
        // returns true.
        boolean isRefreshing = listsModel.isEmpty();

        // Each xa_2.w call receives items and icons together, and IDs gets the matching action
        // right after. This keeps menu position i aligned with IDs.get(i).
        ArrayList<CharSequence> items = new ArrayList<>();
        ArrayList<Integer> IDs = new ArrayList<>();
        ArrayList<Integer> icons = new ArrayList<>();
        xa_2.w(null, 2131741618, items, R.drawable.msg_openin, icons);
        IDs.add(MENU_ID_SEND_INFO);
        // Only filters of kind 4 get the MENU_ID_DURING_SEND entry.
        if (isRefreshing && filter.kind == 4) {
            xa_2.w(null, 2131741494, items, R.drawable.msg_report, icons);
            IDs.add(MENU_ID_DURING_SEND);
        }
        if (isRefreshing && !isExclusion) {
            xa_2.w(null, 2131741617, items, R.drawable.msg_edit, icons);
            IDs.add(MENU_ID_EDIT);
        }
        if (isRefreshing) {
            xa_2.w(null, 2131751599, items, R.drawable.msg_delete, icons);
            IDs.add(MENU_ID_DELETE);
        }

        // The icons list is unboxed into the int array form that the alert field takes.
        int[] iconsRes = new int[icons.size()];
        for (int i = 0; i < iconsRes.length; i++) {
            iconsRes[i] = icons.get(i);
        }

        v2_2 alert = org.telegram.ui.ActionBar.c_2.h(1, activity, resourceProvider, false);
        alert.O = isExclusion ? LocaleController.N0(2131741458, null) : filter.title;
        alert.P = false;
        alert.L = items.toArray(new CharSequence[0]);
        alert.M = iconsRes;
        // RuleFactory receives the parallel IDs list and the key so that a chosen position can be
        // mapped back to an action for this list.
        alert.K = new RuleFactory(this, IDs, jsonKey, 0);
        // The flag goes up before showDialog so that a second click during the call is rejected.
        // When showDialog returns null, the flag is lowered and the delete entry is not coloured.
        dialogShowing = true;
        if (showDialog(alert, new DialogDismissListener(this,
                9)) == null) {
            dialogShowing = false;
            return;
        }
        // The delete entry's index in IDs equals its position in the menu, which is where the p7
        // colour is applied.
        int idx = IDs.indexOf(MENU_ID_DELETE);
        if (idx >= 0) {
            int col = Theme.w0(Theme.p7, resourceProvider);
            alert.C0(idx, col, col);
        }
    }

    @Override
    public CharSequence b0() {
        return LocaleController.N0(2131741450, null);
    }

    @Override
    public View createView(Context context) {
        setHasOwnBackground(true);
        fragmentView = super.createView(context);
        a.s1();
        a.setSectionsDrawBackground(true);
        simpleActionBar.setActionBarMenuOnItemClick(new MenuItemListener(this, 7));
        addButton = simpleActionBar.o().b(1, R.drawable.msg_add);
        addButton.setContentDescription(LocaleController.N0(2131741460, null));
        addButton.a0(listsModel.isEmpty(), false);
        return fragmentView;
    }

    @Override
    public boolean isSupportEdgeToEdge() {
        return true;
    }

    @Override
    public boolean onFragmentCreate() {
        CacheApi api;
        // The same mode test as in handleListAction picks the cache, so the rows and the delete
        // strings always agree.
        if (mode == 1) {
            api = CacheRegistry.getSessionCache(currentAccount);
        } else {
            api = CacheRegistry.getFolderCache(currentAccount);
        }
        subscription = api;
        // The handle from register is kept so that onFragmentDestroy can cancel it.
        updateCallback = api.register(new ResultListener(this, 1));
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        destroyed = true;
        // The handle is cancelled once and then cleared, so a second destroy call does not cancel
        // it again.
        if (updateCallback != null) {
            updateCallback.cancel();
            updateCallback = null;
        }
        super.onFragmentDestroy();
    }

    @Override
    public boolean useSimpleActionBar() {
        return true;
    }

    @Override
    public aj0 getListViewForSimpleGlass() {
        return a;
    }

    @Override
    public int getVersion() {
        return 8;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The fragment observes the cache only while resumed. The null check covers calls made
        // before onFragmentCreate has set subscription.
        if (subscription != null) {
            ((CacheApi) subscription).removeObserver(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (subscription != null) {
            ((CacheApi) subscription).addObserver(this);
        }
    }

}
