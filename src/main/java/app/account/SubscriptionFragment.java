/*
 * Drives an account screen whose list rows and tap handling depend on the state field.
 * refreshState derives state from the account's slot grant and slot state in
 * app.account.ConsentManager, onAccountNotification maps incoming statuses through
 * AccountStatusMapper, and startPendingFlow moves to pending and calls BatchSender.performSync.
 * Each of these calls O(true) on the list's f3 when the list field is set, and a0 builds the rows
 * for whatever state results. The static VaultUtil.lastState records this account when a pending
 * or cancel-alert state is entered, and onFragmentDestroy clears it. The destroyed flag stops
 * refreshes and state changes once teardown has begun.
 */
package app.account;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.actions.ActionDelegate;

import browser.BrowserLauncher;

import app.consent.BatchSender;
import app.consent.ConsentManager;
import app.consent.AutolinkAttempt;
import app.consent.Versioned;

import app.dispatch3.ValueUtils;

import org.telegram.ui.ListHelper;

import app.premium.PolicyManager;

import app.status.AccountStatusMapper;

import app.tasks3.MutationInfo;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.c_2;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.t31;
import org.telegram.ui.Components.w31;
import org.zenlygram.android.R;

/**
 * In this class, an unqualified ConsentManager resolves to the imported app.consent class. The
 * same-package app.account class is always written fully qualified.
 */
public final class SubscriptionFragment extends t31 implements Versioned {

    /**
     * Row identifiers stored in each item's d and switched on in c0. Rows of type TYPE_PROGRESS,
     * TYPE_PENDING and TYPE_DIALOG_CONFIRM fall to its default case and do nothing when tapped.
     */
    private static final int TYPE_PROGRESS = 1;
    private static final int TYPE_RECOVERY_LINK = 2;
    private static final int TYPE_PENDING = 3;
    private static final int TYPE_REQUEST_DELETE = 4;
    private static final int TYPE_CANCEL_ARRIVED = 5;
    private static final int TYPE_DIALOG_CONFIRM = 6;
    private static final int TYPE_CANCEL_ALERT = 7;
    private static final int TYPE_MANAGE_SUBSCRIPTION = 8;

    /**
     * Screen states kept in state. They share numbers with the row types but form a separate set,
     * and STATE_CANCEL_ALERT and STATE_DIALOG_CONFIRM build their own short lists in a0.
     */
    private static final int STATE_INITIAL = 1;
    private static final int STATE_PENDING = 2;
    private static final int STATE_SCHEDULED = 3;
    private static final int STATE_COMPLETED = 4;
    private static final int STATE_CANCELLED = 5;
    private static final int STATE_DIALOG_CONFIRM = 6;
    private static final int STATE_CANCEL_ALERT = 7;

    /**
     * Text for the pending row in the third mapper branch of a0. onAccountNotification swaps it,
     * and the constructor sets the same value that its default branch restores.
     */
    public int messageResId;
    /**
     * When true, a0 leaves out the link row in that branch. It is reset on every notification
     * handled while the fragment is alive, so only a status mapped to 5 keeps it set.
     */
    public boolean hideLinkOption;

    /**
     * Ensures BatchSender.handleWithdrawal is called at most once, whether from the dismiss row or
     * from onFragmentDestroy.
     */
    public boolean cancelSent;
    public boolean destroyed;
    public int state = STATE_INITIAL;

    public SubscriptionFragment() {
        super();
        this.messageResId = 2131741194;
    }

    @Override
    public void a0(ArrayList items, r31 adapter) {
        // This branch returns before the trailing item, so the list holds just the notice and the
        // dismiss row. Tapping the dismiss row runs the withdrawal path in c0.
        if (state == STATE_CANCEL_ALERT) {
            String title = LocaleController.N0(2131741197, null);
            String body = LocaleController.N0(2131741198, null);
            // Reading the field initialises the factory class before it is used.
            int viewType = ConsentItemFactory.VIEW_TYPE;
            d31 notice = d31.K(ConsentItemFactory.class);
            notice.d = TYPE_DIALOG_CONFIRM;
            notice.l = null;
            notice.m = title;
            notice.n = body;
            notice.g = false;
            items.add(notice);
            d31 dismiss = d31.f(TYPE_CANCEL_ALERT, LocaleController.N0(2131752041, null));
            dismiss.q = true;
            ListHelper.addItem(items, dismiss, null);
            return;
        }

        // Offers only the link row, whose tap opens the same web page as in the other states.
        if (state == STATE_DIALOG_CONFIRM) {
            ValueUtils.addLabeledItem(null, 2131742786, 1, items);
            d31 dialogMsg = d31.c(TYPE_RECOVERY_LINK, R.drawable.msg_link,
                    LocaleController.N0(2131742785, null));
            dialogMsg.q = true;
            ListHelper.addItem(items, dialogMsg, null);
            return;
        }

        boolean hasActivePurchase = false;
        // Any Throwable from the license checks counts as no purchase, so the list still builds.
        // Example: checkLicense true, isActive false and expiry 0 gives false.
        try {
            hasActivePurchase = PolicyManager.checkLicense()
                    && (PolicyManager.isActive()
                    || PolicyManager.getExpiry(this.currentAccount) > 0L);
        } catch (Throwable ex) {
            hasActivePurchase = false;
        }

        StringBuilder bodyBuilder = new StringBuilder();
        // Three paragraphs go through c_2.p with a blank-line separator before the fourth is
        // appended. With a purchase, one more paragraph formatted with the store name follows.
        c_2.p(null, 2131742788, bodyBuilder, "\n\n");
        c_2.p(null, 2131742787, bodyBuilder, "\n\n");
        c_2.p(null, 2131742784, bodyBuilder, "\n\n");
        bodyBuilder.append(LocaleController.N0(2131742783, null));
        if (hasActivePurchase) {
            bodyBuilder.append("\n\n");
            bodyBuilder.append(LocaleController.a0(null, null,
                    2131741203, "Google Play"));
        }
        String body = bodyBuilder.toString();

        items.add(d31.B(TYPE_PROGRESS, body));

        // The manage row appears in the same two states in which c0 allows the delete dialog.
        if (hasActivePurchase && (state == STATE_INITIAL || state == STATE_CANCELLED)) {
            d31 manage = d31.c(TYPE_MANAGE_SUBSCRIPTION, R.drawable.msg_openin,
                    LocaleController.N0(2131741192, null));
            manage.q = true;
            items.add(manage);
        }

        // The mapper is given the screen state here, not a server status. Because the two early
        // returns above handle states 6 and 7, it only sees states 1 to 5.
        switch (AccountStatusMapper.map(state)) {
            default:
                d31 deleteItem = d31.c(TYPE_REQUEST_DELETE, R.drawable.msg_delete,
                        LocaleController.N0(2131741202, null));
                deleteItem.r = true;
                items.add(deleteItem);
                break;
            case 1:
                items.add(ConsentItemFactory.createItem(true, TYPE_PENDING,
                        LocaleController.N0(2131741243, null), false));
                break;
            case 2:
                items.add(ConsentItemFactory.createItem(false, TYPE_PENDING,
                        LocaleController.N0(2131741243, null), false));
                d31 cancelPending = d31.f(TYPE_CANCEL_ARRIVED,
                        LocaleController.N0(2131741100, null));
                cancelPending.q = true;
                items.add(cancelPending);
                break;
            // Only this branch uses messageResId and hideLinkOption, so notification-driven
            // changes to them show here.
            case 3:
                items.add(ConsentItemFactory.createItem(false, TYPE_PENDING,
                        LocaleController.N0(messageResId, null), true));

                d31 cancelScheduled = d31.f(TYPE_CANCEL_ARRIVED,
                        LocaleController.N0(2131741100, null));
                cancelScheduled.q = true;
                items.add(cancelScheduled);

                if (!hideLinkOption) {
                    d31 linkItem = d31.c(TYPE_RECOVERY_LINK, R.drawable.msg_link,
                            LocaleController.N0(2131742785, null));
                    linkItem.q = true;
                    items.add(linkItem);
                }
                break;
            case 4:
                items.add(ConsentItemFactory.createItem(false, TYPE_PENDING,
                        LocaleController.N0(2131741193, null), true));

                d31 deleteCompleted = d31.c(TYPE_REQUEST_DELETE, R.drawable.msg_delete,
                        LocaleController.N0(2131741202, null));
                deleteCompleted.r = true;
                items.add(deleteCompleted);

                d31 linkCompleted = d31.c(TYPE_RECOVERY_LINK, R.drawable.msg_link,
                        LocaleController.N0(2131742785, null));
                linkCompleted.q = true;
                items.add(linkCompleted);
                break;
        }

        // Appended at the end of the main path only; both early-return paths skip it.
        items.add(d31.C(null));
    }

    @Override
    public CharSequence b0() {
        return LocaleController.N0(2131742782, null);
    }

    @Override
    public void c0(d31 item, View view) {
        switch (item.d) {
            case TYPE_RECOVERY_LINK:
                if (this.getParentActivity() != null) {
                    // The URL comes from the imported app.consent ConsentManager, fed with the
                    // language code from the same-package class.
                    BrowserLauncher.openUrl(
                            this.getParentActivity(),
                            ConsentManager.deleteAccountUrl(
                                    app.account.ConsentManager.getLanguageCode()),
                            false, null);
                }
                break;

            case TYPE_CANCEL_ARRIVED:
                startPendingFlow();
                break;

            case TYPE_MANAGE_SUBSCRIPTION:
                if (this.getParentActivity() == null) {
                    break;
                }
                // Tries an app that can view the store's subscription page, and falls back to
                // BrowserLauncher with the same address when none is installed.
                try {
                    Intent playIntent = new Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/account/subscriptions"));
                    this.getParentActivity().startActivity(playIntent);

                } catch (ActivityNotFoundException noActivity) {
                    BrowserLauncher.openUrl(this.getParentActivity(),
                            "https://play.google.com/store/account/subscriptions",
                            false, null);
                }
                break;

            case TYPE_CANCEL_ALERT: {
                // Shares cancelSent with onFragmentDestroy, so leaving the screen afterwards does
                // not withdraw again.
                if (!cancelSent) {
                    cancelSent = true;
                    BatchSender.handleWithdrawal(this.currentAccount);
                }
                // If the screen below this one is an AccountActionsFragment, it is removed first
                // so that finishing returns past it. The check idx > 0 rules out both a missing
                // entry (-1) and this being the bottom fragment.
                if (this.getParentLayout() != null) {
                    List<BaseFragment> stack = this.getParentLayout().getFragmentStack();
                    int idx = stack != null ? stack.indexOf(this) : -1;
                    if (idx > 0 && stack.get(idx - 1) instanceof AccountActionsFragment) {
                        stack.get(idx - 1).removeSelfFromStack();
                    }
                }
                this.finishFragment();
                break;
            }

            case TYPE_REQUEST_DELETE:
                // Taps in any other state do nothing.
                if (state == STATE_INITIAL || state == STATE_CANCELLED) {
                    if (this.getParentActivity() != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.getParentActivity());
                        String title = LocaleController.N0(2131741199, null);
                        t1_2 delDialog = builder.a;
                        delDialog.R = title;
                        delDialog.T = LocaleController.N0(2131741200, null);
                        builder.h(LocaleController.N0(2131752589, null), null);
                        // Confirming runs ActionDelegate with this fragment and code 16; the other
                        // button has no listener.
                        builder.k(LocaleController.N0(2131741201, null),
                                new ActionDelegate(this, 16));

                        // The extra setup runs only when showDialog returns non-null, and the
                        // returned button then discards touches while another window covers it.
                        if (this.showDialog(delDialog) != null) {
                            delDialog.i();
                            View btnView = delDialog.d(-1);
                            if (btnView != null) {
                                btnView.setFilterTouchesWhenObscured(true);
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean d0(d31 item, View sourceView) {
        return false;
    }

    @Override
    public boolean isSupportEdgeToEdge() {
        return true;
    }

    @Override
    public aj0 getListViewForSimpleGlass() {
        return a;
    }

    @Override
    public boolean useSimpleActionBar() { return true; }

    @Override
    public int getVersion() {
        return 5;
    }

    @Override
    public View createView(Context context) {
        // Cleared so that refreshState and notification handling are active for this view.
        this.destroyed = false;
        this.setHasOwnBackground(true);
        this.fragmentView = super.createView(context);
        a.s1();
        a.setSectionsDrawBackground(true);

        NotificationCenter notifier = NotificationCenter
                .f(this.currentAccount);
        notifier.h(this.fragmentView,
                NotificationCenter.proStateChanged,
                new MutationInfo(this, 17));

        // Runs after super.createView, so the list that refreshState touches already exists.
        this.refreshState();
        return this.fragmentView;
    }

    /**
     * Applies a status for one account. Statuses for other accounts are ignored, and once the
     * fragment is destroyed only status 2 is acted on, by posting a global notification.
     */
    public void onAccountNotification(int account, int status) {
        if (account != this.currentAccount) {
            return;
        }
        if (this.destroyed) {
            if (status == 2) {
                // Touches the static state of both classes before posting.
                boolean started = app.account.ConsentManager.migrationStarted;
                Object lock = ConsentManager.lock;
                NotificationCenter.e().k(1514605570);
            }
            return;
        }

        this.hideLinkOption = false;

        // Any mapped value without a case, including 4, lands in default and restores the default
        // message. Values 0 and 3 both mean pending, and value 1 also records this account in
        // VaultUtil.lastState for onFragmentDestroy to clear.
        switch (AccountStatusMapper.map(status)) {
            default:
                this.state = STATE_COMPLETED;
                this.messageResId = 2131741194;
                break;
            case 0:
                this.state = STATE_PENDING;
                break;
            case 1:
                this.state = STATE_CANCEL_ALERT;
                VaultUtil.lastState = this.currentAccount;
                break;
            case 2:
                this.state = STATE_CANCELLED;
                break;
            case 3:
                this.state = STATE_PENDING;
                break;
            case 5:
                this.state = STATE_COMPLETED;
                this.messageResId = 2131741195;
                this.hideLinkOption = true;
                break;
            case 6:
                this.state = STATE_COMPLETED;
                this.messageResId = 2131741196;
                break;
            case 7:
                this.state = STATE_DIALOG_CONFIRM;
                break;
        }

        w31 fv = this.a;
        if (fv != null) {
            fv.f3.O(true);
        }
    }

    @Override
    public void onFragmentDestroy() {
        // Set first so that callbacks arriving during teardown stop early.
        this.destroyed = true;
        // Leaving while the cancel alert shows counts as dismissing it, so the withdrawal is sent
        // if the dismiss row was never tapped.
        if (this.state == STATE_CANCEL_ALERT && !this.cancelSent) {
            this.cancelSent = true;
            BatchSender.handleWithdrawal(this.currentAccount);
        }
        // Only the fragment whose account is recorded clears the shared value and schedules a
        // refresh; a record for another account is left alone.
        if (VaultUtil.lastState == this.currentAccount) {
            VaultUtil.lastState = -1;
            VaultUtil.scheduleRefresh();
        }
        super.onFragmentDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.refreshState();
    }

    /**
     * The checks run in this order: a slot state of 3 always wins; otherwise PENDING and
     * CANCEL_ALERT are kept; otherwise slot state 1, an ungranted slot and slot state 2 are tried
     * in turn, with INITIAL as the fallback. Example: a null slot state with the slot granted
     * gives INITIAL, and slot state 1, granted, starting from INITIAL gives SCHEDULED.
     */
    public void refreshState() {
        if (this.destroyed) {
            return;
        }

        boolean synced = app.account.ConsentManager
                .isSlotGranted(this.currentAccount);
        AutolinkAttempt request = app.account.ConsentManager
                .getSlotState(this.currentAccount);

        if (request != null
                && request.state == 3) {
            this.state = STATE_CANCEL_ALERT;
            VaultUtil.lastState = this.currentAccount;
        } else {
            if (this.state != STATE_PENDING && this.state != STATE_CANCEL_ALERT) {
                if (request != null
                        && request.state == 1) {
                    // An ungranted slot with slot state 1 starts a sync and returns without
                    // changing state, leaving the decision to the next refreshState call.
                    if (!synced) {
                        BatchSender.performSync(this.currentAccount, this);

                        w31 fv = this.a;
                        if (fv != null) {
                            fv.f3.O(true);
                        }
                        return;
                    }
                    // A completed screen stays completed instead of dropping back to scheduled.
                    if (this.state != STATE_COMPLETED) {
                        this.state = STATE_SCHEDULED;
                    } else {
                        this.state = STATE_COMPLETED;
                    }
                } else if (!synced) {
                    this.state = STATE_DIALOG_CONFIRM;
                } else if (request != null
                        && request.state == 2) {
                    this.state = STATE_CANCELLED;
                } else {
                    this.state = STATE_INITIAL;
                }
            }
        }

        w31 fv = this.a;
        if (fv != null) {
            fv.f3.O(true);
        }
    }

    /**
     * Entered from the cancel row. It returns early if destroyed or already in PENDING,
     * CANCEL_ALERT or DIALOG_CONFIRM, so a second tap while pending does not start another sync.
     */
    public void startPendingFlow() {
        if (this.destroyed) {
            return;
        }
        if (this.state == STATE_PENDING
                || this.state == STATE_CANCEL_ALERT
                || this.state == STATE_DIALOG_CONFIRM) {
            return;
        }

        this.state = STATE_PENDING;
        VaultUtil.lastState = this.currentAccount;

        // The list is touched in the pending state before performSync is called with this
        // fragment.
        w31 fv = this.a;
        if (fv != null) {
            fv.f3.O(true);
        }

        BatchSender.performSync(this.currentAccount, this);
    }
}
