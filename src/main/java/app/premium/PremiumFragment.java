/*
 * Screen that drives a premium link request through a RequestStateMachine and rebuilds its list
 * from the machine's mode. fillItems produces a different set of rows for modes 3, 4, 5 and 6,
 * plus a default set for the rest. The click listeners, runnables and result callbacks in this
 * package read and advance the same state object. onFragmentCreate must run first, since it
 * captures the account controller and user id that isAccountReady checks, creates the machine and
 * registers observers. onFragmentDestroy removes those observers and the account hold, while
 * onResume and onPause turn the machine on and off.
 */
package app.premium;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.View;

import app.autolink.AutolinkManager;
import app.autolink.BotAttestation;
import app.autolink.PremiumSubscription;
import app.autolink.ProAccount;
import app.consent.ConsentSync;
import app.consent.Versioned;
import app.groups.GroupBinder;
import app.dispatch3.ValueUtils;
import app.settings2.TextCellFactory;
import app.status.AccountStatusMapper;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ConfigData;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.Components.BaseListFragment;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.ComponentsCallback;
import org.telegram.ui.Components.GlassListView;
import org.telegram.ui.Components.ListAdapter;
import org.telegram.ui.Components.ListItem;
import org.zenlygram.android.R;

public final class PremiumFragment extends BaseListFragment implements Versioned, NotificationDelegate {
    /**
     * Bot name shown when a subscription carries no bot attestation. It is volatile, so a write
     * from one thread is visible to readers on another.
     */
    public static volatile String fallbackBotName = "ExampleServiceBot";
    public ProAccount accountController;
    public boolean destroyed;
    public boolean hasInitialState;
    public int lastState;
    /**
     * Client user id captured in onFragmentCreate; isAccountReady compares it with the account's
     * current user.
     */
    public long userId;
    public RequestStateMachine state;
    public final Random random = new Random();
    /**
     * Runnables that call onAction(1), onAction(2) and onAction(3) on the state machine; see
     * PremiumRunnable.
     */
    public final PremiumRunnable checkTask = new PremiumRunnable(this, 0);
    public final PremiumRunnable retryTask = new PremiumRunnable(this, 1);
    public final PremiumRunnable refreshTask = new PremiumRunnable(this, 2);
    /**
     * Passed to the state machine's constructor. Code in this package casts the machine's
     * host.target back to this fragment.
     */
    public final ConfigData stateListener = new ConfigData(this, 24);

    /**
     * Runs only when the account is ready and the machine is active in mode 5. It uploads profiles
     * when the account id is positive, unlinks through the account controller and refreshes the
     * autolink retry state. It then switches to mode 6 with resultSent cleared. The mode is
     * checked again just before the switch, so a machine that already left mode 5 is not
     * overwritten.
     */
    public static void checkPremiumStatus(PremiumFragment premiumFragment) {
        if (premiumFragment.isAccountReady()) {
            RequestStateMachine state = premiumFragment.state;
            if (state.isActive() && state.mode == 5) {
                int i = premiumFragment.currentAccount;
                long accountId = ConsentSync.getAccountId(i);
                if (accountId > 0) {
                    ConsentSync.uploadProfiles(i, accountId);
                }
                premiumFragment.accountController.unlink(new ComponentsCallback(premiumFragment, 26));
                AutolinkManager.refreshRetryState(i);
                RequestStateMachine current = premiumFragment.state;
                if (current.mode == 5) {
                    current.resultSent = false;
                    current.mode = 6;
                    current.host.onChanged();
                }
            }
        }
    }

    /**
     * Returns currentAccount, exactly as getAccountIndex does.
     */
    public static int getAccountNumber(PremiumFragment premiumFragment) {
        return premiumFragment.currentAccount;
    }

    public static int getAccountIndex(PremiumFragment premiumFragment) {
        return premiumFragment.currentAccount;
    }

    /**
     * Code 0 and any ordinal without its own case, including 6, return the same default string.
     * All other codes are mapped through AccountStatusMapper.ordinal first.
     */
    public static String getStatusText(int i) {
        if (i == 0) {
            return LocaleController.getString(2131742448, null);
        }
        switch (AccountStatusMapper.ordinal(i)) {
            case 0:
                return LocaleController.getString(2131742460, null);
            case 1:
                return LocaleController.getString(2131742461, null);
            case 2:
                return LocaleController.getString(2131742459, null);
            case 3:
                return LocaleController.getString(2131742457, null);
            case 4:
                return LocaleController.getString(2131742447, null);
            case 5:
                return LocaleController.getString(2131742456, null);
            case 7:
                return LocaleController.getString(2131742462, null);
            case 8:
                return LocaleController.getString(2131741036, null);
            case 9:
                return LocaleController.getString(2131742706, null);
            case 10:
                return LocaleController.getString(2131742708, null);
            default:
                return LocaleController.getString(2131742448, null);
        }
    }

    /**
     * Only account slots 0 to 3 are queried. Any other index, or a RuntimeException while reading
     * the access status, gives the inactive label.
     */
    public static String getPremiumLabel(int i) {
        boolean z = false;
        if (i >= 0 && i < 4) {
            try {
                z = ProAccount.forAccount(i).getAccessStatus().active;
            } catch (RuntimeException unused) {
            }
        }
        return LocaleController.getString(z ? 2131741982 : 2131741981, null);
    }

    @Override
    public final int getVersion() {
        return 2;
    }

    @Override
    public final void fillItems(ArrayList arrayList, ListAdapter listAdapter) {
        RequestStateMachine requestStateMachine = this.state;
        // Until onFragmentCreate has built the state, the list stays empty.
        if (requestStateMachine == null) {
            return;
        }
        int mode = requestStateMachine.mode;
        PremiumSubscription subscription = (PremiumSubscription) requestStateMachine.request;
        // Mode 5 shows a status cell, a note only when resultSent is set, a red leave button (id
        // 14, handled in onItemClick) and an explanation. It also skips the labelled row that
        // every other mode starts with.
        if (mode == 5) {
            arrayList.add(TextCellFactory.createPlainCell(12, R.drawable.msg_select, -11154873, -14175180, LocaleController.getString(2131742309, null), LocaleController.getString(2131742703, null), null, false));
            arrayList.add(ListItem.asShadow(13, this.state.resultSent ? LocaleController.getString(2131742458, null) : null));
            ListItem leaveItem = ListItem.asButton(14, R.drawable.msg_leave, LocaleController.getString(2131742307, null));
            leaveItem.red = true;
            arrayList.add(leaveItem);
            arrayList.add(ListItem.asShadow(15, LocaleController.getString(2131742702, null)));
            return;
        }
        ValueUtils.addLabeledItem(null, 2131742705, 1, arrayList);
        // Mode 3 also needs a subscription. In mode 3 with a null subscription, the chain falls
        // through to the last branch.
        if (mode == 3 && subscription != null) {
            arrayList.add(ListItem.asHeader(4, LocaleController.getString(2131742391, null)));
            // reading viewType initialises the binder class, whose static block registers it
            int infoType = PremiumInfoBinder.viewType;
            ListItem infoItem = ListItem.ofFactory(PremiumInfoBinder.class);
            infoItem.id = 5;
            infoItem.text = subscription.challenge;
            // reset becomes true after the challenge is copied, which makes PremiumInfoBinder show
            // the copied subtitle and a done icon.
            infoItem.checked = this.state.reset;
            // This is null once the deadline has passed; see getRemainingTimeText.
            infoItem.subtext = getRemainingTimeText();
            arrayList.add(infoItem);
            // A link that passes validation gets an open button (id 6, PremiumClickListener kind
            // 0). Otherwise a note names the attested bot source, or the fallback name when there
            // is no attestation.
            if (LinkUtils.validateTmeLink(subscription.link) != null) {
                String openText = LocaleController.getString(2131742482, null);
                PremiumClickListener openListener = new PremiumClickListener(this, 0);
                int buttonType = PremiumButtonBinder.viewType;
                ListItem openItem = ListItem.ofFactory(PremiumButtonBinder.class);
                openItem.id = 6;
                openItem.text = openText;
                openItem.clickListener = openListener;
                openItem.selectable = false;
                arrayList.add(openItem);
            } else {
                BotAttestation attestation = subscription.bot;
                arrayList.add(ListItem.asShadow(7, LocaleController.formatString(null, null, 2131742316, attestation != null ? (String) attestation.source : fallbackBotName)));
            }
            arrayList.add(ActionRowItemFactory.newItem(8, LocaleController.getString(2131742304, null)));
            String keepActiveText = LocaleController.getString(2131742303, null);
            // When visible is set, a second message is placed before this text, separated by a
            // blank line.
            arrayList.add(ListItem.asShadow(9, this.state.visible ? LocaleController.getString(2131742456, null) + "\n\n" + keepActiveText : keepActiveText));
            return;
        } else if (mode == 4) {
            // Mode 4 shows the message for the machine's errorCode and a retry button (id 11)
            // whose listener restarts the machine.
            arrayList.add(TextCellFactory.createPlainCell(10, R.drawable.msg_warning, -1007845, -1996271, getStatusText(this.state.errorCode), null, null, false));
            String retryText = LocaleController.getString(2131742314, null);
            PremiumClickListener retryListener = new PremiumClickListener(this, 1);
            int buttonType = PremiumButtonBinder.viewType;
            ListItem retryItem = ListItem.ofFactory(PremiumButtonBinder.class);
            retryItem.id = 11;
            retryItem.text = retryText;
            retryItem.clickListener = retryListener;
            retryItem.selectable = false;
            arrayList.add(retryItem);
            return;
        } else if (mode == 6) {
            // Mode 6 shows a status cell and a button (id 17) that also restarts the machine.
            arrayList.add(TextCellFactory.createPlainCell(16, R.drawable.msg_contact, -11565578, -13276952, LocaleController.getString(2131741983, null), null, LocaleController.getString(2131741981, null), false));
            String checkText = LocaleController.getString(2131742308, null);
            PremiumClickListener checkListener = new PremiumClickListener(this, 2);
            int buttonType = PremiumButtonBinder.viewType;
            ListItem checkItem = ListItem.ofFactory(PremiumButtonBinder.class);
            checkItem.id = 17;
            checkItem.text = checkText;
            checkItem.clickListener = checkListener;
            checkItem.selectable = false;
            arrayList.add(checkItem);
            return;
        } else {
            arrayList.add(ActionRowItemFactory.newItem(2, LocaleController.getString(2131742704, null)));
            String botName;
            // A bot name appears only on the fastPath. For example, with no attestation the note
            // is formatted with @ExampleServiceBot, and without fastPath the shadow row has no
            // text.
            if (this.state.fastPath) {
                if (subscription != null) {
                    BotAttestation attestation = subscription.bot;
                    botName = attestation != null ? (String) attestation.source : fallbackBotName;
                } else {
                    botName = fallbackBotName;
                }
            } else {
                botName = null;
            }
            arrayList.add(ListItem.asShadow(3, botName != null ? LocaleController.formatString(null, null, 2131741069, "@".concat(botName)) : null));
            return;
        }
    }

    @Override
    public final CharSequence getTitle() {
        return LocaleController.getString(2131742308, null);
    }

    @Override
    public final void onItemClick(ListItem listItem, View view) {
        // Only ids 5 and 14 react; every other row click is ignored.
        int i = listItem.id;
        if (i != 5) {
            if (i == 14) {
                Activity parentActivity = getParentActivity();
                RequestStateMachine requestStateMachine = this.state;
                // The leave dialog opens only while the machine is active in mode 5 and an
                // activity exists. Its positive button is handled by GroupBinder kind 3.
                if (requestStateMachine.isActive() && requestStateMachine.mode == 5 && parentActivity != null) {
                    AlertDialog.Builder alertDialog$Builder = new AlertDialog.Builder(0, parentActivity, getResourceProvider());
                    String titleText = LocaleController.getString(2131742307, null);
                    AlertDialog2 dialog = alertDialog$Builder.dialog;
                    dialog.title = titleText;
                    dialog.message = LocaleController.getString(2131742702, null);
                    alertDialog$Builder.setNegativeButton(LocaleController.getString(2131752589, null), null);
                    alertDialog$Builder.setPositiveButton(LocaleController.getString(2131742306, null), new GroupBinder(this, 3));
                    showDialog(dialog);
                    dialog.redPositive();
                    return;
                }
                return;
            }
            return;
        }
        PremiumSubscription subscription = (PremiumSubscription) this.state.request;
        // Copying needs a ready account, mode 3 and a subscription. Everything after it runs only
        // if the clipboard write reports success.
        if (isAccountReady() && this.state.mode == 3 && subscription != null && AndroidUtilities.addToClipboard(subscription.challenge)) {
            RequestStateMachine current = this.state;
            // reset is set only once. A repeat copy skips onChanged but still shows the bulletin
            // and the announcement.
            if (current.mode == 3 && current.request != null && !current.reset) {
                current.reset = true;
                current.host.onChanged();
            }
            String copiedText = LocaleController.getString(2131742318, null);
            BulletinFactory.of(this).createSimpleBulletin(copiedText).show();
            // The same text is announced so that accessibility users hear the confirmation.
            AndroidUtilities.announce(copiedText);
        }
    }

    @Override
    public final View createView(Context context) {
        setHasOwnBackground(true);
        this.fragmentView = super.createView(context);
        this.listView.s1();
        this.listView.setSectionsDrawBackground(true);
        return this.fragmentView;
    }

    @Override
    public final boolean onItemLongClick(ListItem listItem, View view) {
        return false;
    }

    @Override // org.telegram.messenger.NotificationDelegate
    public final void didReceivedNotification(int i, int i2, Object... objArr) {
        // On an account switch the machine is closed, unless it is blocked (onFragmentDestroy sets
        // this) or this fragment's account and user are still current.
        if (i == AccountNotifier.accountSwitched) {
            RequestStateMachine requestStateMachine = this.state;
            if (requestStateMachine.blocked || ((PremiumFragment) requestStateMachine.host.target).isAccountReady()) {
                return;
            }
            requestStateMachine.close();
        } else if (i == AccountNotifier.accountStatusChanged && i2 == this.currentAccount) {
            RequestStateMachine stateMachine = this.state;
            if (stateMachine.isActive()) {
                stateMachine.refreshState();
            }
        }
    }

    @Override
    public final GlassListView getListViewForSimpleGlass() {
        return this.listView;
    }

    /**
     * True only when all of these hold: the fragment is alive, the controller exists, a user id
     * was captured, this account is the selected one, and its current user is still the captured
     * one. Logging a different user into the same slot, for example, makes it false.
     */
    public final boolean isAccountReady() {
        if (!this.destroyed && this.accountController != null) {
            long j = this.userId;
            if (j != 0) {
                int i = AccountInstance.selectedAccount;
                int i2 = this.currentAccount;
                if (i == i2 && j == AccountInstance.getInstance(i2).getClientUserId()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean isSupportEdgeToEdge() {
        return true;
    }

    /**
     * Remaining seconds are the deadline minus elapsedRealtime, divided by 1000 with truncation,
     * so the deadline must use the elapsedRealtime clock. For example, 125500 ms left gives 125 s,
     * shown as 2:05, while anything under one second returns null.
     */
    public final String getRemainingTimeText() {
        RequestStateMachine requestStateMachine = this.state;
        long deadline = requestStateMachine.deadline;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long j = deadline - elapsedRealtime;
        long j2 = j / 1000;
        long max = Math.max(0L, j2);
        if (j2 > 0) {
            Pattern pattern = LinkUtils.usernamePattern;
            Object[] objArr = new Object[1];
            Locale locale = Locale.US;
            Object[] objArr2 = new Object[2];
            objArr2[0] = Long.valueOf(max / 60);
            objArr2[1] = Long.valueOf(max % 60);
            objArr[0] = String.format(locale, "%d:%02d", objArr2);
            return LocaleController.formatString(null, null, 2131742315, objArr);
        }
        return null;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The list rebuild is posted to the UI thread. PremiumRunnable kind 3 skips it if the view
        // is missing or the fragment is destroyed.
        AndroidUtilities.runOnUIThread(new PremiumRunnable(this, 3));
    }

    @Override
    public final boolean onFragmentCreate() {
        // The controller and user id are set before the machine is built, because the machine is
        // seeded with the controller's current access status.
        this.accountController = ProAccount.forAccount(this.currentAccount);
        this.userId = getUserConfig().getClientUserId();
        RequestStateMachine requestStateMachine = new RequestStateMachine(this.stateListener, this.accountController.getAccessStatus().active, this.hasInitialState);
        this.state = requestStateMachine;
        this.lastState = requestStateMachine.mode;
        getNotificationCenter().addObserver(this, AccountNotifier.accountStatusChanged);
        AccountNotifier.getGlobalInstance().addObserver(this, AccountNotifier.accountSwitched);
        // The autolink hold set here is released in onFragmentDestroy; the two calls must stay
        // paired.
        AutolinkManager.setHold(this.currentAccount, true);
        return super.onFragmentCreate();
    }

    @Override
    public final void onFragmentDestroy() {
        // destroyed is set first, so isAccountReady returns false for any late callback. blocked
        // stops the account-switch handler from closing the machine.
        this.destroyed = true;
        getNotificationCenter().removeObserver(this, AccountNotifier.accountStatusChanged);
        AccountNotifier.getGlobalInstance().removeObserver(this, AccountNotifier.accountSwitched);
        RequestStateMachine requestStateMachine = this.state;
        requestStateMachine.blocked = true;
        requestStateMachine.enabled = false;
        requestStateMachine.clearState();
        AutolinkManager.setHold(this.currentAccount, false);
        super.onFragmentDestroy();
    }

    @Override
    public final void onPause() {
        RequestStateMachine requestStateMachine = this.state;
        requestStateMachine.enabled = false;
        // Pausing disables the machine and cancels host tasks 1 and 2; onResume sets enabled
        // again.
        requestStateMachine.host.cancel(1);
        requestStateMachine.host.cancel(2);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        final RequestStateMachine requestStateMachine = this.state;
        final ConfigData configData = requestStateMachine.host;
        requestStateMachine.enabled = true;
        // An inactive machine is closed on return.
        if (!requestStateMachine.isActive()) {
            requestStateMachine.close();
        } else if (requestStateMachine.mode == 1) {
            // In mode 1, if access is already active and the user did not start the request, the
            // machine jumps straight to mode 5. Otherwise a new request starts.
            if (((PremiumFragment) configData.target).accountController.getAccessStatus().active && !requestStateMachine.userInitiated) {
                requestStateMachine.mode = 5;
                configData.onChanged();
            } else {
                requestStateMachine.start();
            }
        } else {
            // Any other active mode refreshes its state, redraws, resumes the host, notifies and
            // schedules the next tick, in that order.
            requestStateMachine.refreshState();
            configData.onChanged();
            configData.resume();
            requestStateMachine.notifyChanged();
            requestStateMachine.scheduleTick();
        }
    }

    @Override
    public final boolean useSimpleActionBar() {
        return true;
    }
}
