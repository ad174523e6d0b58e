/*
 * Shows the dialogs of one account that SecretVault.isHidden reports as hidden, with a search
 * filter and an empty-state panel. onFragmentCreate refuses to open unless the vault and the
 * account are active, registers for notifications, and may schedule a one-time load of member
 * dialogs that are not yet known; onFragmentDestroy removes those registrations. updateDialogs
 * rebuilds the dialogs list that HiddenChatsAdapter reads directly, and it runs on view creation,
 * on resume and on matching notifications.
 */
package app.vault;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.MultiRoleAdapter;

import app.animation.listeners.MenuClickHandler;

import app.dispatch2.ItemClickListener;

import app.dispatch3.StorageTask;

import app.consent.Versioned;

import app.layout.LayoutParamsFactory;

import app.migration.FragmentTask;

import app.ui.callbacks.CallbackDispatcher;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.n3_2;
import org.telegram.messenger.rr;
import org.telegram.messenger.t8_2;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.c_2;
import org.telegram.ui.ActionBar.r0_2;
import org.telegram.ui.Cells.t2_2;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.mg0;
import org.zenlygram.android.R;

import s4.a0_2;

public final class HiddenChatsFragment extends chats.ChatListFragment implements rr, BlockState, Versioned {
    /**
     * Filtered TLRPC.Dialog rows shown by the adapter; every updateDialogs call clears and refills
     * it.
     */
    public final ArrayList dialogs = new ArrayList();
    public LinearLayout emptyContainer;
    public aj0 listView;
    public HiddenChatsAdapter adapter;
    public mg0 animationView;
    public r0_2 searchItem;
    /**
     * Search text; null means no filter, and a non-null value also selects the search-specific
     * empty message.
     */
    public String searchQuery;
    /**
     * Created lazily in onResume once a parent activity exists; a() is called on resume and b() on
     * pause and destroy.
     */
    public t8_2 windowWatcher;
    public TextView titleView;
    public TextView subtitleView;

    /**
     * Passes null to the parent constructor, then binds the fragment to the given account, which
     * every later lookup uses.
     */
    public HiddenChatsFragment(int account) {
        super(null);
        setCurrentAccount(account);
    }

    /**
     * Only the text side is lower-cased here; query and translitQuery are used as given, so
     * callers pass them already lower-cased, as updateDialogs does. Empty text never matches, and
     * translitQuery is tried only when non-empty. Example: text "Alice" with query "ali" checks
     * "alice".contains("ali"), which is true.
     */
    public static boolean matchesQuery(String text, String query, String translitQuery) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String lowerCase = text.toLowerCase();
        return lowerCase.contains(query) || (!TextUtils.isEmpty(translitQuery) && lowerCase.contains(translitQuery));
    }

    /**
     * Does nothing unless the account is active, the membership is usable and the dialog is
     * currently hidden. Otherwise it calls VaultDialogs.moveToVault with a one-element id array
     * and shows an error or a success snackbar according to the boolean result.
     */
    public static void unhideChat(HiddenChatsFragment fragment, long dialogId) {
        if (!AccountCache.isAccountActive(fragment.currentAccount) || !SecretVault.isMembershipUsable()) {
            return;
        }
        if (!SecretVault.isHidden(fragment.currentAccount, dialogId)) {
            return;
        }
        if (!VaultDialogs.moveToVault(fragment.currentAccount, new long[]{dialogId})) {
            DialogUtils.showSnackbar(R.raw.error, LocaleController.N0(R.string.VaultUnhideFailed, null), fragment);
            return;
        }
        DialogUtils.showSnackbar(R.raw.chats_unhide, LocaleController.N0(R.string.VaultChatUnhidden, null), fragment);
    }

    /**
     * Static accessor the adapter uses to build its cells for this fragment's account.
     */
    public static int getAccount(HiddenChatsFragment fragment) {
        return fragment.currentAccount;
    }

    @Override
    public final int getVersion() {
        return 15;
    }

    @Override
    public final View createView(Context context) {
        this.actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        this.actionBar.setAllowOverlayTitle(true);
        this.actionBar.setTitle(LocaleController.N0(R.string.VaultHiddenTitle, null));
        this.actionBar.setActionBarMenuOnItemClick(new MenuClickHandler(this, 9));
        // Menu item id 1 hosts the search field, and SearchListener is attached to it.
        r0_2 searchMenuItem = this.actionBar.p().a(1, R.drawable.outline_header_search);
        searchMenuItem.P();
        searchMenuItem.setActionBarMenuItemSearchListener(new SearchListener(this, 0));
        this.searchItem = searchMenuItem;
        searchMenuItem.setSearchFieldHint(LocaleController.N0(R.string.Search, null));
        this.searchItem.setContentDescription(LocaleController.N0(R.string.Search, null));
        // Root view: the list fills it, and the empty-state panel is added on top of it in the
        // same frame.
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(Theme.x0(null, Theme.d6, false));
        this.fragmentView = frameLayout;
        aj0 recyclerView = new aj0(context, null);
        this.listView = recyclerView;
        recyclerView.setLayoutManager(new a0_2(1, false));
        this.listView.setVerticalScrollBarEnabled(false);
        aj0 list = this.listView;
        HiddenChatsAdapter hiddenChatsAdapter = new HiddenChatsAdapter(this, context);
        this.adapter = hiddenChatsAdapter;
        list.setAdapter(hiddenChatsAdapter);
        this.listView.setOnItemClickListener(new ItemClickListener(this, 14));
        this.listView.setOnItemLongClickListener(new CallbackDispatcher(this, 29));
        frameLayout.addView(this.listView, LayoutParamsFactory.c(-1.0f, -1));
        LinearLayout linearLayout = new LinearLayout(context);
        this.emptyContainer = linearLayout;
        linearLayout.setOrientation(1);
        this.emptyContainer.setGravity(17);
        // The panel starts hidden (8 is View.GONE); the updateDialogs call at the end decides
        // whether the list or the panel is visible.
        this.emptyContainer.setVisibility(8);
        mg0 lottie = new mg0(context, 0);
        this.animationView = lottie;
        // The animation is sized 100 by 100 and set not to repeat; updateDialogs calls d() on it
        // when the empty panel is about to appear.
        lottie.f(R.raw.chats_hide, 100, 100, null);
        this.animationView.setAutoRepeat(false);
        this.animationView.setImportantForAccessibility(2);
        this.emptyContainer.addView(this.animationView, LayoutParamsFactory.t(100, 100, 1, 0, 0, 0, 12));
        TextView titleTextView = new TextView(context);
        this.titleView = titleTextView;
        titleTextView.setTextSize(1, 18.0f);
        this.titleView.setTypeface(AndroidUtilities.o());
        this.titleView.setTextColor(Theme.x0(null, Theme.G6, false));
        this.titleView.setGravity(17);
        TextView subtextView = c_2.g(this.emptyContainer, this.titleView, LayoutParamsFactory.t(-2, -2, 1, 32, 0, 32, 0), context);
        this.subtitleView = subtextView;
        subtextView.setTextSize(1, 15.0f);
        this.subtitleView.setTextColor(Theme.x0(null, Theme.y6, false));
        this.subtitleView.setGravity(17);
        this.subtitleView.setLineSpacing(AndroidUtilities.L(2.0f), 1.0f);
        this.emptyContainer.addView(this.subtitleView, LayoutParamsFactory.t(-2, -2, 1, 40, 8, 40, 0));
        frameLayout.addView(this.emptyContainer, LayoutParamsFactory.d(-1, -1.0f, 17, 0.0f, 0.0f, 0.0f, 56.0f));
        // Must run after listView, adapter and the empty-state views are assigned, because
        // updateDialogs uses all of them once emptyContainer is non-null.
        updateDialogs();
        return this.fragmentView;
    }

    /**
     * Bounds-checked lookup: -1, or any index equal to or past the size, returns null instead of
     * throwing, and the adapter relies on that when binding.
     */
    public final TLRPC.Dialog getDialog(int index) {
        if (index >= 0) {
            ArrayList dialogs = this.dialogs;
            if (index < dialogs.size()) {
                return (TLRPC.Dialog) dialogs.get(index);
            }
        }
        return null;
    }

    @Override // org.telegram.messenger.rr
    public final void didReceivedNotification(int id, int account, Object... args) {
        // Notifications that arrive before createView has built the list are ignored; createView
        // calls updateDialogs itself.
        aj0 recyclerView = this.listView;
        if (recyclerView == null) {
            return;
        }
        if (id == NotificationCenter.hiddenDialogsChanged) {
            updateDialogs();
            return;
        }
        if (id != NotificationCenter.q) {
            if (id == NotificationCenter.h4) {
                // h4 only calls h1() on the list; the dialog list is not rebuilt.
                recyclerView.h1();
                return;
            }
            return;
        }
        // The mask is args[0] when that is an Integer and 0 otherwise, so a notification with no
        // arguments counts as a full update.
        int mask = (args.length <= 0 || !(args[0] instanceof Integer)) ? 0 : ((Integer) args[0]).intValue();
        int updateMaskConstant = MessagesController.C8;
        // A full update or the 0x800 flag reloads the list; otherwise only if a visible cell changed.
        if ((mask & 0x800) != 0 || mask == 0) {
            updateDialogs();
            return;
        }
        // Each attached t2_2 child is asked through l0(mask, true); the first one that returns
        // true triggers a single reload and ends the scan.
        int childCount = this.listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = this.listView.getChildAt(i);
            if ((childAt instanceof t2_2) && ((t2_2) childAt).l0(mask, true)) {
                updateDialogs();
                return;
            }
        }
    }

    @Override
    public final void onFragmentDestroy() {
        // Removes the three observers added in onFragmentCreate. h4 was registered on the shared
        // NotificationCenter.e() rather than on this account's center, so it is removed there.
        getNotificationCenter().n(this, NotificationCenter.hiddenDialogsChanged);
        getNotificationCenter().n(this, NotificationCenter.q);
        NotificationCenter.e().n(this, NotificationCenter.h4);
        // Drops the listener added in onFragmentCreate, then stops the watcher if one was ever
        // created.
        SecretVault.listeners.remove(this);
        t8_2 watcher = this.windowWatcher;
        if (watcher != null) {
            watcher.b();
        }
        super.onFragmentDestroy();
    }

    @Override
    public final boolean onFragmentCreate() {
        boolean vaultActive = SecretVault.vaultActive;
        boolean loadMissing = false;
        // Returning false refuses to create the fragment when the vault is off or the account is
        // inactive, and in that case no observers are registered.
        if (vaultActive && AccountCache.isAccountActive(this.currentAccount)) {
            getNotificationCenter().b(this, NotificationCenter.hiddenDialogsChanged);
            getNotificationCenter().b(this, NotificationCenter.q);
            NotificationCenter.e().b(this, NotificationCenter.h4);
            CopyOnWriteArrayList listeners = SecretVault.listeners;
            // The contains check keeps the fragment from being added to the shared listener list
            // twice.
            if (!listeners.contains(this)) {
                listeners.add(this);
            }
            int account = this.currentAccount;
            boolean[] loadRequested = VaultDialogs.flags;
            // VaultDialogs.flags holds one flag per account and is indexed here only for accounts
            // 0 to 3; once an account's flag is set, later fragments skip this scan.
            if (SecretVault.isMembershipUsable() && account >= 0 && account < 4 && !loadRequested[account]) {
                MessagesController messagesController = MessagesController.r1(account);
                ArrayList userIds = new ArrayList();
                ArrayList chatIds = new ArrayList();
                ArrayList missingIds = new ArrayList();
                // Member ids come from SecretVault.state for the account's user id; an inactive
                // vault gives an empty array, so the loop exits at once.
                long[] memberIds = SecretVault.vaultActive ? SecretVault.state.getDialogIds(SecretVault.getAccountUserId(account)) : new long[0];
                int length = memberIds.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        // The flag is set only when something was missing, so a scan that finds
                        // every dialog already known is repeated by the next fragment.
                        if (missingIds.isEmpty()) {
                            break;
                        }
                        loadRequested[account] = true;
                        loadMissing = true;
                        break;
                    }
                    long dialogId = memberIds[index];
                    // A member id counts as missing when Q.f returns null for it and
                    // DialogObject.C is false.
                    if (messagesController.Q.f(dialogId) == null && !DialogObject.C(dialogId)) {
                        missingIds.add(Long.valueOf(dialogId));
                        // A positive id is queued in userIds when Z1 returns null. Any other id is
                        // negated into chatIds when K0 returns null, so -123 is stored as 123.
                        // missingIds keeps the original signed id.
                        if (dialogId > 0) {
                            TLRPC.User user = messagesController.Z1(dialogId);
                            if (user == null) {
                                userIds.add(Long.valueOf(dialogId));
                            }
                        } else {
                            TLRPC.Chat chat = messagesController.K0(-dialogId);
                            if (chat == null) {
                                chatIds.add(Long.valueOf(-dialogId));
                            }
                        }
                        // At most 50 missing dialogs are loaded per pass.
                        if (missingIds.size() >= 50) {
                            loadRequested[account] = true;
                            loadMissing = true;
                            break;
                        }
                        index++;
                    } else {
                        index++;
                    }
                }
                // The three lists are passed, with the controller and the account, to a
                // StorageTask posted through messagesStorage.a.
                if (loadMissing) {
                    MessagesStorage messagesStorage = MessagesStorage.a0(account);
                    messagesStorage.a.c(new StorageTask(userIds, messagesStorage, chatIds, messagesController, missingIds, account, 3));
                }
            }
            return super.onFragmentCreate();
        }
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing stops the watcher through b(); onResume calls a() again.
        t8_2 watcher = this.windowWatcher;
        if (watcher != null) {
            watcher.b();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (SecretVault.vaultActive && AccountCache.isAccountActive(this.currentAccount)) {
            // The watcher needs the activity's window, so it is built only once
            // getParentActivity() is non-null and is reused after that.
            if (this.windowWatcher == null && getParentActivity() != null) {
                this.windowWatcher = new t8_2(getParentActivity().getWindow(), new MultiRoleAdapter(23));
            }
            t8_2 watcher = this.windowWatcher;
            if (watcher != null) {
                watcher.a();
            }
            updateDialogs();
            return;
        }
        // When the vault or the account is no longer active, a FragmentTask is handed to
        // AndroidUtilities.e3 and the list is not rebuilt.
        AndroidUtilities.e3(new FragmentTask(this, 28));
    }

    public final void updateDialogs() {
        ArrayList dialogs = this.dialogs;
        // The list is rebuilt from scratch on every call, and the adapter reads this same list
        // object directly.
        dialogs.clear();
        int account = this.currentAccount;
        ArrayList chats;
        // The source is SecretVault.accountChats[account]. A negative or too-large account, or a
        // null slot, falls back to an empty list, which leaves dialogs empty and brings up the
        // empty panel.
        if (account >= 0) {
            ArrayList[] accountChats = SecretVault.accountChats;
            if (account < accountChats.length) {
                chats = accountChats[account];
            } else {
                chats = null;
            }
        } else {
            long[] retryDelays = SecretVault.RETRY_DELAYS;
            chats = null;
        }
        if (chats == null) {
            chats = new ArrayList();
        }
        String currentQuery = this.searchQuery;
        // The query is lower-cased once here so matchesQuery can compare it with lower-cased
        // names; U0 derives the second query from it.
        String query = currentQuery != null ? currentQuery.toLowerCase() : null;
        String translitQuery = query != null ? LocaleController.F0().U0(query, true, false) : null;
        for (int i = 0; i < chats.size(); i++) {
            TLRPC.Dialog dialog = (TLRPC.Dialog) chats.get(i);
            // Only non-null dialogs that SecretVault.isHidden still reports as hidden are kept,
            // whatever else accountChats holds.
            if (dialog != null && SecretVault.isHidden(this.currentAccount, dialog.id)) {
                if (query != null) {
                    long dialogId = dialog.id;
                    String name = null;
                    String username;
                    try {
                        MessagesController messagesController = getMessagesController();
                        // There are three kinds of id. When DialogObject.C is true, the user is
                        // reached through the encrypted chat. When E is true, the user comes from
                        // Z1. Otherwise the chat is looked up with the negated id, and its title
                        // and n3_2.K value are used.
                        if (DialogObject.C(dialogId)) {
                            // Only the low 32 bits of the id reach Y0: for the id 0x10000002A, the
                            // value passed is 42.
                            TLRPC.EncryptedChat encryptedChat = messagesController.Y0((int) (dialogId & 0xFFFFFFFFL));
                            TLRPC.User user = encryptedChat != null ? messagesController.Z1(encryptedChat.user_id) : null;
                            if (user != null) {
                                name = UserObject.p(user);
                                username = UserObject.n(user);
                            } else {
                                username = null;
                                name = null;
                            }
                        } else if (DialogObject.E(dialogId)) {
                            TLRPC.User user = messagesController.Z1(dialogId);
                            if (user != null) {
                                name = UserObject.p(user);
                                username = UserObject.n(user);
                            } else {
                                username = null;
                                name = null;
                            }
                        } else {
                            TLRPC.Chat chat = messagesController.K0(-dialogId);
                            if (chat != null) {
                                name = chat.title;
                                username = n3_2.K(chat, false);
                            } else {
                                username = null;
                                name = null;
                            }
                        }
                    } catch (Throwable e) {
                        FileLog.g(e);
                        username = null;
                    }
                    // A dialog passes the filter when its name or its username matches either
                    // query.
                    if (!matchesQuery(name, query, translitQuery) && !matchesQuery(username, query, translitQuery)) {
                        continue;
                    }
                }
                dialogs.add(dialog);
            }
        }
        HiddenChatsAdapter hiddenChatsAdapter = this.adapter;
        if (hiddenChatsAdapter != null) {
            hiddenChatsAdapter.f();
        }
        LinearLayout view = this.emptyContainer;
        if (view != null) {
            boolean isEmpty = dialogs.isEmpty();
            if (isEmpty) {
                // With a search active, the panel shows only the title; without one, it shows
                // title, subtitle and animation.
                if (this.searchQuery != null) {
                    this.titleView.setText(LocaleController.N0(R.string.VaultSearchEmpty, null));
                    this.subtitleView.setVisibility(8);
                    this.animationView.setVisibility(8);
                } else {
                    this.titleView.setText(LocaleController.N0(R.string.VaultHiddenEmptyTitle, null));
                    this.subtitleView.setText(LocaleController.N0(R.string.VaultHiddenEmptySubtitle, null));
                    this.subtitleView.setVisibility(0);
                    this.animationView.setVisibility(0);
                    // d() is called only when the panel was not already visible (0 is
                    // View.VISIBLE), so reloading a list that stays empty does not call it again.
                    if (view.getVisibility() != 0) {
                        this.animationView.d();
                    }
                }
            }
            // Exactly one of panel and list is visible: an empty result shows the panel and hides
            // the list, and any row reverses that.
            view.setVisibility(isEmpty ? 0 : 8);
            this.listView.setVisibility(isEmpty ? 8 : 0);
        }
    }
}
