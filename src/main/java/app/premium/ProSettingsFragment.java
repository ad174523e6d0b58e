/*
 * Builds and drives a settings screen for a paid plan. a0 assembles the rows from the account's
 * plan code, stored policy data and the current SubscriptionState snapshot, and c0 maps tapped row
 * ids to actions. The lifecycle methods keep a PurchaseController only while the screen is resumed
 * and the user stays eligible. Purchases go through startPurchase, which sets purchasing and hands
 * a TrialCallback with an increasing request id to the ProAccount; rows built while purchasing is
 * set are disabled. Shared state includes planItems, whose indexes back the row ids from 1000 up,
 * and pendingPlanSource, which onResume counts down to retry purchases automatically.
 */
package app.premium;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import app.autolink.BillingPeriod;
import app.autolink.PaywallConfig;
import app.autolink.BillingState;
import app.autolink.ProAccount;
import app.autolink.PurchaseBatch;
import app.autolink.PurchaseContext;
import app.autolink.PurchaseController;
import app.autolink.PurchaseToken;
import app.autolink.SubscriptionState;

import app.groups.GroupBinder;

import app.callback.AndroidUtils;

import app.consent.EventFactory;
import app.consent.ConsentManager2;
import app.consent.EventParams;
import app.consent.Versioned;

import app.dispatch3.CallbackDispatcher;
import app.dispatch3.ValueUtils;

import app.settings2.TextCellFactory;
import app.support.RecorderSupport;
import app.tasks3.BackgroundTask;
import app.tasks4.ProtocolStrings;
import app.tasks4.TaskSyncHelper;
import app.ui.callbacks.RunnableTask;

import browser.BrowserLauncher;

import compat.AutolinkAttempt;

import license.verify.EnterprisePolicy;

import app.status.AccountStatusMapper;

import premium.TrialCallback;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.rb_2;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.c_2;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.t31;
import org.telegram.ui.gn;
import org.telegram.ui.xa_2;
import org.zenlygram.android.R;

public final class ProSettingsFragment extends t31 implements Versioned {
    /** Opened from the settings root. */
    public boolean fromSettings;
    /**
     * Read and cleared by onResume; when it is set and the plan code is 5, a one-time notice
     * dialog may follow.
     */
    public boolean showAccountDialog;
    /**
     * Makes onResume log the screen-view event only on the first resume of this instance.
     */
    public boolean screenViewSent;
    /**
     * Last non-null caption from updateTitle. It starts null, so the first caption is stored
     * without being announced.
     */
    public String lastTitle;
    /**
     * Remaining automatic purchase attempts. Row 34 sets it to 3, and each resume while the
     * account is linked and no purchase runs spends one, so at most three automatic starts follow
     * a web visit; plan code 3 clears it at once.
     */
    public int pendingPlanSource;
    /**
     * May be null; every link, retry, purchase and refresh path checks for that first and skips
     * its work.
     */
    public ProAccount billingManager;
    /**
     * Captured in onFragmentCreate and compared with the current user on every eligibility check,
     * so an account switch makes this screen stop purchasing.
     */
    public long userId;
    /**
     * Created only by refreshSubscriptionFlow when the user is eligible; reset and set to null on
     * destroy or when eligibility is lost.
     */
    public PurchaseController subscriptionFlow;
    public boolean destroyed;
    /**
     * Set in onResume and cleared in onPause; refreshSubscriptionFlow does nothing while it is
     * false.
     */
    public boolean resumed;
    /**
     * Set by startPurchase. While it is true, a0 builds action rows disabled, product taps are
     * ignored and startPurchase returns early.
     */
    public boolean purchasing;
    /**
     * Shown in the list entry with id 7; startPurchase clears it and a failed store launch sets
     * it.
     */
    public String errorMessage;
    /**
     * Incremented by each startPurchase; the new value goes to the callback as requestId.
     */
    public int purchaseCounter;
    public boolean pendingRefresh;
    /**
     * Products behind the plan rows; row id 1000 + i maps to index i, so it must be rebuilt
     * together with those rows.
     */
    public ArrayList<PurchaseBatch> planItems = new ArrayList<>();
    /**
     * Passed to AndroidUtilities.r in onFragmentDestroy.
     */
    public final DelayedAction accountListener = new DelayedAction(this, 1);

    /**
     * Copies every source entry in order, null included, into target. TextCellFactory cells get a
     * divider unless they are last: with three text cells, indexes 0 and 1 get dividers and index
     * 2 does not.
     */
    public static void addItems(ArrayList<d31> target, ArrayList<d31> source) {
        for (int i = 0; i < source.size(); i++) {
            d31 item = source.get(i);
            if (item != null && item.H(TextCellFactory.class)) {
                TextCellFactory.setDivider(item, i + 1 < source.size());
            }
            target.add(item);
        }
    }

    /**
     * Adds a row only when ProtocolStrings reports enabledId as set; colorSeed picks both the
     * secondary and primary color of the row.
     */
    public static void addOptionalItem(ArrayList<d31> list, int enabledId, int id, int iconRes,
                                       int colorSeed, int titleRes, int subtitleRes) {
        if (!ProtocolStrings.isFlagSet(enabledId)) {
            return;
        }
        list.add(TextCellFactory.createPlainCell(id, iconRes,
                RecorderSupport.getSecondaryColor(colorSeed),
                RecorderSupport.getPrimaryColor(colorSeed),
                LocaleController.N0(titleRes, null),
                LocaleController.N0(subtitleRes, null), null, !ProtocolStrings.isFlagSet(enabledId)));
    }

    /**
     * False for states 1 and 2. Otherwise true unless the plan is canceled, in which case it shows
     * only if revoked or expired or the access level is 2. Example: state 3, canceled, not
     * revoked, access level 1 gives false; the same state not canceled gives true.
     */
    public static boolean shouldShowStatus(SubscriptionState stateSnapshot) {
        int state = stateSnapshot.state;
        return state != 1
                && state != 2
                && (!stateSnapshot.canceled || stateSnapshot.isRevokedOrExpired()
                || stateSnapshot.accessLevel() == 2);
    }

    /**
     * onResume reads this value from the previous screen on the stack to classify where the user
     * came from.
     */
    @Override
    public final int getVersion() {
        return 2;
    }

    @Override
    public final void a0(ArrayList<d31> items, r31 adapter) {
        // Rows follow in a fixed order: plan status, an info entry (id 2), a policy summary (id
        // 3), link and retry rows, shortcut rows, then plan or license rows. Ids are what c0
        // dispatches on.
        int status = PolicyManager.getPlanCode(currentAccount);
        long accessTime = PolicyManager.getExpiry(currentAccount);
        boolean premium = PolicyManager.isActive();
        SubscriptionState stateSnapshot = subscriptionFlow == null ? null : subscriptionFlow.state;
        String title = LocaleController.N0(2131742122, null);
        String summary;
        // AccountStatusMapper.toIndex groups raw plan codes; the raw status is still checked
        // inside groups where codes differ.
        switch (AccountStatusMapper.toIndex(status)) {
            case 1:
                summary = LocaleController.N0(2131742420, null);
                break;
            case 2:
                summary = accessTime > 0L
                        ? LocaleController.a0(null, null, 2131742435, PolicyManager.formatDate(accessTime))
                        : LocaleController.N0(2131742436, null);
                break;
            case 3:
                // Index 3 can hold several raw codes; only raw code 4 with a positive expiry gets
                // the dated text, and every other case falls back to the undated text.
                if (status == 4 && accessTime > 0L) {
                    summary = LocaleController.a0(null, null, 2131742429, PolicyManager.formatDate(accessTime));
                } else {
                    summary = LocaleController.N0(2131742436, null);
                }
                break;
            case 4:
                summary = LocaleController.N0(2131742428, null);
                break;
            case 5:
                summary = LocaleController.N0(2131742427, null);
                break;
            case 6:
                summary = LocaleController.N0(2131742423, null);
                break;
            default:
                summary = LocaleController.N0(2131742434, null);
                break;
        }
        items.add(TextCellFactory.createPlainCell(1, R.drawable.zg_glyph, -16115137, -16446690,
                title, summary, null, false));

        // Indexes without a case leave action null; index 0 appends a dated line after a blank
        // line only when an expiry is known.
        String action = null;
        switch (AccountStatusMapper.toIndex(status)) {
            case 0:
                action = LocaleController.N0(2131742430, null);
                if (accessTime > 0L) {
                    action = xa_2.q(action, "\n\n")
                            .append(LocaleController.a0(null, null, 2131742433, PolicyManager.formatDate(accessTime)))
                            .toString();
                }
                break;
            case 3:
                if (status == 4 && accessTime > 0L) {
                    action = LocaleController.a0(null, null, 2131742217, PolicyManager.formatDate(accessTime));
                }
                break;
            case 4:
                StringBuilder actionBuilder = new StringBuilder();
                c_2.p(null, 2131742179, actionBuilder, "\n\n");
                action = rb_2.h(2131742230, null, actionBuilder);
                break;
            case 5:
                action = LocaleController.N0(2131742449, null);
                break;
            case 6:
                action = LocaleController.N0(2131742452, null);
                break;
        }

        String attention = null;
        // Codes 1 to 4 count as an active plan and 5 to 7 as inactive; any other code reaches
        // throw null, which raises a NullPointerException and aborts the whole list build.
        boolean activePlan = switch (status) {
            case 1, 2, 3, 4 -> true;
            case 5, 6, 7 -> false;
            default -> throw null;
        };
        if (!activePlan) {
            // For inactive plans, the first attention text is used when bit 2 is not set in the
            // account state but PolicyManager.isAllowed permits it.
            int accountState = PolicyManager.getAccountState(currentAccount);
            if (!PolicyManager.hasFlag(accountState, 2) && PolicyManager.isAllowed(accountState, 2, true)) {
                attention = LocaleController.N0(2131742166, null);
            }
        }
        // The second attention text applies only to code 4. A failure in the state check is logged
        // and leaves attention null, so it cannot break the list build.
        if (attention == null && status == 4) {
            try {
                if (TaskSyncHelper.checkAccountState(PolicyManager.getAccountState(currentAccount)) == 1) {
                    attention = LocaleController.N0(2131742167, null);
                }
            } catch (Throwable e) {
                FileLog.g(e);
            }
        }

        // Attention is joined below any action text: action "A" and attention "B" give "A\n\nB",
        // and an empty or null action gives just "B".
        if (attention != null) {
            action = action == null || action.length() == 0
                    ? attention
                    : action + "\n\n" + attention;
        }
        items.add(d31.B(2, action));

        String policySummary;
        if (billingManager != null) {
            boolean hasOrder;
            boolean paidMode;
            long quota;
            long verifiedAt;
            // The snapshot fields are read inside ProAccount.lock so the token, tier, revision and
            // issue time come from one consistent state; initStorage runs first, under the same
            // lock.
            synchronized (ProAccount.lock) {
                ProAccount.initStorage();
                BillingState snapshot = ProAccount.policy;
                hasOrder = snapshot.rawToken != null;
                paidMode = snapshot.tier == 2;
                // A negative revision is shown as 0.
                quota = Math.max(0L, snapshot.revision);
                verifiedAt = ProAccount.policy.issuedAt;
            }
            if (!hasOrder) {
                policySummary = LocaleController.N0(2131742720, null);
            } else {
                policySummary = LocaleController.a0(null, null, 2131742718,
                        LocaleController.N0(paidMode ? 2131742719 : 2131742721, null),
                        String.valueOf(quota), LocaleController.x(verifiedAt, true));
            }
        } else {
            // Without a ProAccount the summary comes from the stored enterprise policy, loaded
            // first and then read under its own lock.
            license.verify.PolicyManager.loadStoredPolicies();
            EnterprisePolicy policy;
            synchronized (license.verify.PolicyManager.LOCK) {
                policy = license.verify.PolicyManager.enterprisePolicy;
            }
            if (policy == null) {
                policySummary = LocaleController.N0(2131742720, null);
            } else {
                boolean paidMode = policy.enabled;
                long quota = policy.maxSlots;
                long updatedAt = policy.issuedAt;
                Context appContext = ApplicationLoader.applicationContext;
                SharedPreferences preferences = appContext == null
                        ? null
                        : appContext.getSharedPreferences("zenlygram_cloud", 0);
                // The later of the policy issue time and the time saved in preferences is shown. A
                // missing context or stored value counts as 0, so the issue time wins.
                long verifiedAt = Math.max(updatedAt,
                        preferences == null ? 0L : preferences.getLong("zg.policy.verified_at@zenlygram.org", 0L));
                policySummary = LocaleController.a0(null, null, 2131742718,
                        LocaleController.N0(paidMode ? 2131742719 : 2131742721, null),
                        String.valueOf(quota), LocaleController.x(verifiedAt, true));
            }
        }
        items.add(d31.B(3, policySummary));

        if (billingManager != null) {
            boolean linked = billingManager.getAccessStatus().linked;
            // Link and retry rows are disabled while a purchase runs, when the snapshot is revoked
            // or expired, or when it is in state 4; with no snapshot they are enabled unless
            // purchasing.
            boolean refreshDues = !purchasing && (stateSnapshot == null
                    || !stateSnapshot.isRevokedOrExpired() && stateSnapshot.state != 4);
            ArrayList<d31> rootNodes = new ArrayList<>();
            rootNodes.add(TextCellFactory.createCheckedCell(4, R.drawable.msg_link, -11565578, -13276952,
                    LocaleController.N0(2131741983, null),
                    LocaleController.N0(linked
                            ? premium ? 2131742426 : 2131742703
                            : premium ? 2131742455 : 2131742701, null),
                    LocaleController.N0(linked ? 2131741982 : 2131741981, null), false, refreshDues));

            // The retry row appears only for an active, linked plan with a known user; during a
            // purchase an action row with id 6 replaces it.
            if (premium && linked && userId != 0L) {
                if (purchasing) {
                    rootNodes.add(ActionRowItemFactory.newItem(6, LocaleController.N0(2131741037, null)));
                } else {
                    rootNodes.add(TextCellFactory.createCheckedCell(5, R.drawable.msg_retry, -13451058, -14836538,
                            LocaleController.N0(2131741055, null),
                            LocaleController.N0(2131742164, null), null, false, refreshDues));
                }
            }

            addItems(items, rootNodes);
            items.add(d31.B(7, errorMessage));
        }

        ArrayList<d31> shortcutNodes = new ArrayList<>();
        // Each shortcut row depends on its own flag, so the section may have anywhere from zero to
        // four rows.
        addOptionalItem(shortcutNodes, 6, 11, R.drawable.msg_archive_hide, 7, 2131742171, 2131742172);
        addOptionalItem(shortcutNodes, 7, 12, R.drawable.msg_secret, 3, 2131742237, 2131742238);
        addOptionalItem(shortcutNodes, 45, 13, R.drawable.msg_list, 3, 2131742181, 2131742182);
        addOptionalItem(shortcutNodes, 41, 14, R.drawable.msg_recent, 5, 2131742219, 2131742220);

        // The header and trailing entry are added only when a shortcut exists; without shortcuts,
        // premium users still get the same label, through ValueUtils with id 31.
        if (!shortcutNodes.isEmpty()) {
            items.add(d31.t(10, LocaleController.N0(2131742168, null)));
            addItems(items, shortcutNodes);
            items.add(d31.B(19, premium
                    ? LocaleController.N0(2131742213, null)
                    : null));
        } else if (premium) {
            ValueUtils.addLabeledItem(null, 2131742213, 31, items);
        }

        // Cleared on every build so plan row ids from an older build cannot reach the wrong
        // product.
        planItems = new ArrayList<>();
        if (stateSnapshot != null && shouldShowStatus(stateSnapshot)) {
            // Raw code 3 marks a plan the user already owns; such users see one "owned" row
            // instead of purchasable products.
            boolean owned = status == 3;
            ArrayList<d31> planNodes = new ArrayList<>();
            String statusText = PolicyManager.getErrorMessage(stateSnapshot);
            // A revoked, expired or state-4 snapshot shows only its status as an action row (id
            // 21) and skips every other plan row.
            boolean attentionState = stateSnapshot.state == 4 || stateSnapshot.isRevokedOrExpired();
            if (attentionState) {
                planNodes.add(ActionRowItemFactory.newItem(21, statusText));
            } else if (statusText != null) {
                planNodes.add(TextCellFactory.createPlainCell(22, R.drawable.msg_info, -11565578,
                        -13276952, statusText, null, null, false));
            }

            planItems = new ArrayList<>();
            if (!attentionState) {
                if (stateSnapshot.entitlement.pendingGrace) {
                    planNodes.add(TextCellFactory.createPlainCell(23, R.drawable.msg_contact, -1007845,
                            -1996271, LocaleController.N0(2131741156, null), null, null, false));
                }

                if (stateSnapshot.isEntitled() && owned) {
                    planNodes.add(TextCellFactory.createPlainCell(32, R.drawable.msg_premium_liststar, -1653924,
                            -3892443, LocaleController.N0(2131742165, null), null, null, false));
                } else if (stateSnapshot.isEntitled()) {
                    // Copies the visible products so planItems keeps the same order as the rows
                    // built from it.
                    planItems = new ArrayList<>(stateSnapshot.visibleProducts());
                    for (int i = 0; i < planItems.size(); i++) {
                        PurchaseBatch upgrade = planItems.get(i);
                        String upgradeTitle = LocaleController.a0(null, null, 2131741140,
                                PolicyManager.getDescription(upgrade.getLast()));
                        String upgradeSummary = null;
                        // Each billing period becomes one phrase, free when priceMicros is 0 and
                        // priced otherwise, and the phrases are folded left to right into one
                        // summary, two at a time.
                        for (BillingPeriod period : (List<BillingPeriod>) upgrade.getPrefix()) {
                            String billingPeriod = period.priceMicros == 0L
                                    ? LocaleController.a0(null, null, 2131741171,
                                    PolicyManager.getStatusText(period.totalPeriod()))
                                    : LocaleController.a0(null, null, 2131741170,
                                    PolicyManager.getDescription(period),
                                    PolicyManager.getStatusText(period.totalPeriod()));
                            upgradeSummary = upgradeSummary == null
                                    ? billingPeriod
                                    : LocaleController.a0(null, null, 2131741139, upgradeSummary, billingPeriod);
                        }
                        String fullTitle = LocaleController.a0(null, null, 2131741147,
                                PolicyManager.getDescription(upgrade.getLast()));
                        // The joined period summary goes in front of the product title only when
                        // at least one period exists.
                        if (upgradeSummary != null) {
                            fullTitle = AndroidUtils.concat(LocaleController.a0(null, null,
                                    2131741163, upgradeSummary), " ", fullTitle, new StringBuilder());
                        }
                        // Plan rows use ids from 1000 up, matching their index in planItems.
                        planNodes.add(TextCellFactory.createCheckedCell(i + 1000, R.drawable.msg_premium_liststar,
                                -1653924, -3892443, upgradeTitle, fullTitle, null, false, !purchasing));
                    }
                }
                if (stateSnapshot.canRestore()) {
                    planNodes.add(TextCellFactory.createCheckedCell(24, R.drawable.msg_retry, -13451058,
                            -14836538, LocaleController.N0(2131741144, null), null, null, false, !purchasing));
                }
                if (stateSnapshot.needsAttention()) {
                    planNodes.add(TextCellFactory.createCheckedCell(25, R.drawable.msg_reset, -13451058,
                            -14836538, LocaleController.N0(2131741146, null),
                            LocaleController.N0(2131742422, null), null, false, !purchasing));
                }
                // Access level 1 hides the manage row (id 26); level 2 and every other level
                // choose different texts. The row stays enabled during purchases.
                int staleCadence = stateSnapshot.accessLevel();
                if (staleCadence != 1) {
                    planNodes.add(TextCellFactory.createCheckedCell(26, R.drawable.msg_openin, -7956054, -9534569,
                            LocaleController.N0(staleCadence == 2
                                    ? 2131741167
                                    : 2131741157, null), null, null, false, true));
                }
            }
            // Header, rows and trailing label are added only when at least one plan row was built;
            // the label text depends on whether the plan is canceled.
            if (!planNodes.isEmpty()) {
                items.add(d31.t(20, LocaleController.N0(2131741143, null)));
                addItems(items, planNodes);
                ValueUtils.addLabeledItem(null, stateSnapshot.canceled ? 2131741172 : 2131741187, 27, items);
            }
            // The privacy row (id 28) appears for every shown snapshot that is not canceled, even
            // when no plan rows were built.
            if (!stateSnapshot.canceled) {
                ArrayList<d31> policyNodes = new ArrayList<>();
                policyNodes.add(TextCellFactory.createCheckedCell(28, R.drawable.msg_policy, -7956054, -9534569,
                        LocaleController.N0(2131742188, null), null, null, false, true));
                addItems(items, policyNodes);
                items.add(d31.B(29, null));
            }
        } else if (billingManager != null) {
            boolean active = PolicyManager.isActive();
            boolean canAccessPaid = PolicyManager.checkLicense();
            if (active && !canAccessPaid) {
                boolean owned = status == 3;
                ArrayList<d31> errorNodes = new ArrayList<>();
                errorNodes.add(TextCellFactory.createCheckedCell(34, R.drawable.msg_openin, -1653924, -3892443,
                        LocaleController.N0(owned ? 2131742162 : 2131742160, null),
                        LocaleController.N0(owned ? 2131742161 : 2131742159, null),
                        null, false, !purchasing));
                items.add(d31.t(33, LocaleController.N0(2131742163, null)));
                addItems(items, errorNodes);
                items.add(d31.B(30, LocaleController.N0(2131742169, null)));
            }
        }
    }

    @Override
    public final CharSequence b0() {
        return LocaleController.N0(2131742122, null);
    }

    @Override
    public final void c0(d31 item, View view) {
        // Null items and items that fail the g check are ignored before dispatch by id.
        if (item == null || !item.g) {
            return;
        }
        int action = item.d;
        if (action == 4) {
            presentFragment(new PremiumFragment());
            return;
        }
        if (action == 5) {
            startPurchase(false);
            return;
        }
        if (action == 34) {
            if (getParentActivity() == null) {
                return;
            }
            // The plan and license are checked again at tap time, since they may have changed
            // since the row was built; only then is the page opened and three automatic purchase
            // retries queued.
            boolean premium = PolicyManager.isActive();
            boolean paid = PolicyManager.checkLicense();
            if (premium && !paid) {
                pendingPlanSource = 3;
                BrowserLauncher.openUrl(getParentActivity(), "https://client.example/pro", false, null);
            }
            return;
        }
        if (action == 24) {
            // Restore runs only if the controller still reports canRestore at tap time.
            if (subscriptionFlow != null && subscriptionFlow.state.canRestore()) {
                subscriptionFlow.startRefresh();
            }
            return;
        }
        if (action == 25) {
            if (subscriptionFlow != null) {
                subscriptionFlow.downgrade();
            }
            return;
        }
        if (action == 26) {
            Activity activity = getParentActivity();
            // Rechecks the access level, because level 1 means no manage row should exist.
            if (activity == null || subscriptionFlow == null || subscriptionFlow.state.accessLevel() == 1) {
                return;
            }
            try {
                PurchaseController flow = subscriptionFlow;
                String packageName = activity.getPackageName();
                String sku;
                // Only access level 2 supplies an SKU, taken from the entitlement label.
                if (flow.state.accessLevel() == 2) {
                    sku = (String) flow.state.entitlement.label;
                } else {
                    sku = null;
                }
                // With both an SKU and a package name, the store's subscription page is opened
                // with those query parameters; otherwise the plain page is used.
                Uri uri = sku != null && packageName != null
                        ? Uri.parse("https://play.google.com/store/account/subscriptions").buildUpon()
                        .appendQueryParameter("sku", sku).appendQueryParameter("package", packageName).build()
                        : Uri.parse("https://play.google.com/store/account/subscriptions");
                activity.startActivity(new Intent("android.intent.action.VIEW", uri));
            } catch (ActivityNotFoundException ignored) {
                errorMessage = LocaleController.N0(2131741141, null);
                updateTitle();
            }
            return;
        }
        if (action == 28) {
            if (getParentActivity() == null) {
                return;
            }
            BrowserLauncher.openLink(getParentActivity(), "https://client.example/privacy-policy.html");
            return;
        }
        // Ids below 1000 that reach here match no action and are ignored.
        if (action < 1000) {
            return;
        }
        int productIndex = action - 1000;
        // Stale or out-of-range product ids, taps during a purchase and taps without a controller
        // are dropped.
        if (subscriptionFlow == null || purchasing || productIndex < 0 || productIndex >= planItems.size()) {
            return;
        }
        PurchaseBatch product = planItems.get(productIndex);
        Activity activity = getParentActivity();
        if (activity == null) {
            return;
        }
        // The product must still be the same object in the controller's visible list, compared by
        // identity; a product from an older snapshot is rejected even if an equal one exists.
        boolean isVisible = false;
        for (Object batch : subscriptionFlow.state.visibleProducts()) {
            if (batch == product) {
                isVisible = true;
                break;
            }
        }
        if (!isVisible) {
            return;
        }

        int accountIndex = currentAccount;
        // The selection event is logged only when EventFactory.forPlan returns parameters;
        // otherwise null is passed to logEvent.
        EventParams planParams = EventFactory.forPlan(product.sku, product.token);
        ConsentManager2.logEvent(accountIndex,
                planParams != null ? EventFactory.create("pro.plan_select", planParams) : null);

        PurchaseController c = subscriptionFlow;
        ProAccount b = c.accountSettings;
        // The purchase starts only when the controller's generation is current, a pending token
        // exists, the state is entitled and the product is still visible.
        if (c.isCurrent(c.generation) && c.pendingResult != null && c.state.isEntitled()
                && c.state.visibleProducts().contains(product)) {
            // If the account is no longer active, the state is locked and no purchase starts.
            if (!b.getAccessStatus().active) {
                c.setState(c.state.lock());
                return;
            }
            // Raising the generation ties the attempt to this tap; isCurrent(generation) must hold
            // for a later tap to start another attempt.
            int generation = ++c.generation;
            PurchaseToken token = c.pendingResult;
            c.notifyPending = false;
            c.pendingRecord = product;
            SubscriptionState current = c.state;
            // An entitled state is replaced by a copy with state 7 and second argument 1, keeping
            // products, entitlement and flags, before the background work begins.
            c.setState(current.isEntitled()
                    ? new SubscriptionState(7, 1, current.products, current.entitlement,
                    current.status, current.owned, current.subscribed, current.canceled)
                    : current);
            AutolinkAttempt task = new AutolinkAttempt(c, generation, token, product, activity);
            PurchaseContext context = b.currentSession();
            CallbackDispatcher doneTask = new CallbackDispatcher(b, context, false, 2);
            // The AutolinkAttempt and its CallbackDispatcher run together on
            // ProAccount.refreshExecutor, off the UI thread.
            ProAccount.refreshExecutor.execute(new RunnableTask(12, task, doneTask));
        }
    }

    @Override
    public final View createView(Context context) {
        setHasOwnBackground(true);
        fragmentView = super.createView(context);
        a.s1();
        a.setSectionsDrawBackground(true);

        // Stored policies load first, and a cloud BackgroundTask is posted only when the throttle
        // accepts the current elapsed-time reading, which limits how often it runs.
        license.verify.PolicyManager.loadStoredPolicies();
        if (license.verify.PolicyManager.cloudThrottle.tryAcquire(SystemClock.elapsedRealtime())) {
            Utilities.e.c(new BackgroundTask(8));
        }
        if (billingManager != null) {
            ProAccount.scheduleMonetizationFetch();
        }

        // Both observers are registered against fragmentView: one global event and the per-account
        // proStateChanged event, each with its own ResultCallback2 index.
        NotificationCenter.e().h(fragmentView, 1514602497,
                new ResultCallback2(this, 0));
        NotificationCenter.f(currentAccount).h(fragmentView,
                NotificationCenter.proStateChanged,
                new ResultCallback2(this, 1));
        return fragmentView;
    }

    @Override
    public final boolean d0(d31 item, View view) {
        return false;
    }

    @Override
    public final aj0 getListViewForSimpleGlass() {
        return a;
    }

    /**
     * False after destroy, with no known user, or once the active account's user differs from the
     * one captured at creation.
     */
    public final boolean isCurrentUserPremium() {
        return !destroyed && userId != 0L
                && userId == UserConfig.i(currentAccount).e();
    }

    public final boolean canShowPaywall(PaywallConfig access) {
        // Status 1 with a positive expiry counts as canceled but still within its period. Example:
        // status 1, expiresAt 5000, active false passes when the user and license checks also
        // pass.
        boolean cancelDuringGrace = access.status == 1 && access.expiresAt > 0L;
        return isCurrentUserPremium() && PolicyManager.checkLicense()
                && (access.active || cancelDuringGrace);
    }

    @Override
    public final boolean isSupportEdgeToEdge() {
        return true;
    }

    public final void startPurchase(boolean automatic) {
        // A purchase needs a ProAccount, no purchase already running and the original user still
        // current.
        if (billingManager == null || purchasing || !isCurrentUserPremium()) {
            return;
        }
        purchasing = true;
        errorMessage = null;
        updateTitle();
        int request = ++purchaseCounter;
        // The callback gets this fragment, the new request id and whether the start was automatic,
        // then is queued on the ProAccount.
        TrialCallback callback = new TrialCallback();
        callback.target = this;
        callback.requestId = request;
        callback.pending = automatic;
        billingManager.queueRefresh(callback);
    }

    public final void updateTitle() {
        // Skipped when there is no list or after destroy.
        if (a == null || destroyed) {
            return;
        }
        a.f3.O(true);
        String caption = null;
        // The caption is the status message, used only while shouldShowStatus accepts the
        // controller's state.
        if (subscriptionFlow != null && shouldShowStatus(subscriptionFlow.state)) {
            caption = PolicyManager.getErrorMessage(subscriptionFlow.state);
        }
        // Announce the status text only when it changes.
        if (caption != null && lastTitle != null && !caption.equals(lastTitle)) {
            AndroidUtilities.h2(caption);
        }
        // A null caption keeps the previous lastTitle, so the next real change is still compared
        // against the last shown text.
        if (caption != null) {
            lastTitle = caption;
        }
    }

    public final boolean refreshSubscriptionFlow() {
        // Returns true only when a refresh was started here; onResume uses false to decide whether
        // to refresh anyway.
        if (billingManager == null || destroyed || !resumed) {
            return false;
        }
        PaywallConfig access = billingManager.getAccessStatus();
        boolean eligible = canShowPaywall(access);
        // The first eligible call creates the controller, bound through GroupBinder, and refreshes
        // it at once.
        if (subscriptionFlow == null) {
            if (eligible) {
                subscriptionFlow = new PurchaseController(
                        currentAccount, userId, new GroupBinder(this, 4));
                subscriptionFlow.startRefresh();
                return true;
            }
            return false;
        }
        // A revoked or expired flow is never refreshed here; when its cancellation flag matches
        // the account's active state and it is still open, a now inactive account gets its state
        // locked.
        if (subscriptionFlow.state.isRevokedOrExpired()) {
            if (!subscriptionFlow.closed) {
                boolean currentlySubscribed = subscriptionFlow.accountSettings.getAccessStatus().active;
                if (!currentlySubscribed != subscriptionFlow.state.canceled) {
                    if (!subscriptionFlow.state.isRevokedOrExpired()) {
                        subscriptionFlow.startRefresh();
                        return false;
                    }
                    if (!currentlySubscribed) {
                        subscriptionFlow.setState(subscriptionFlow.state.lock());
                        return false;
                    }
                }
            }
            return false;
        }
        // An eligible flow is refreshed when its ownership matches the linked flag or its canceled
        // flag equals access.active; otherwise it is left as is.
        if (eligible) {
            boolean sameOwnership = access.linked == (subscriptionFlow.state.state == 3);
            boolean sameCancellation = subscriptionFlow.state.canceled == access.active;
            if (sameOwnership || sameCancellation) {
                subscriptionFlow.startRefresh();
                return true;
            }
            return false;
        }
        // Losing eligibility drops the flow, so a later eligible call starts a fresh one.
        subscriptionFlow.reset();
        subscriptionFlow = null;
        return false;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A DelayedAction with index 0 is passed to AndroidUtilities.e3 after each configuration
        // change.
        AndroidUtilities.e3(new DelayedAction(this, 0));
    }

    @Override
    public final boolean onFragmentCreate() {
        // Both values must be set before the first resume, since eligibility checks read them.
        userId = getUserConfig().e();
        billingManager = ProAccount.forAccount(currentAccount);
        return super.onFragmentCreate();
    }

    @Override
    public final void onFragmentDestroy() {
        // Set first so callbacks arriving during teardown see the fragment as gone and do nothing.
        destroyed = true;
        AndroidUtilities.r(accountListener);
        if (subscriptionFlow != null) {
            subscriptionFlow.reset();
            subscriptionFlow = null;
        }
        super.onFragmentDestroy();
    }

    @Override
    public final void onPause() {
        // Stops refreshSubscriptionFlow from creating or refreshing flows while paused.
        resumed = false;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
        // The ProAccount state is checked before the flow refresh, and only for the original user.
        if (billingManager != null && isCurrentUserPremium()) {
            billingManager.checkState();
        }
        // When refreshSubscriptionFlow started nothing, an open flow that is not revoked or
        // expired is still refreshed, so each resume refreshes the flow at most once.
        if (!refreshSubscriptionFlow()
                && subscriptionFlow != null
                && !subscriptionFlow.closed
                && !subscriptionFlow.state.isRevokedOrExpired()) {
            subscriptionFlow.startRefresh();
        }
        updateTitle();
        if (!screenViewSent) {
            screenViewSent = true;
            int account = currentAccount;
            BaseFragment previous = null;
            if (parentLayout != null) {
                // The screen below this one in the fragment stack is the previous screen; at index
                // 0 there is none and the version is 0.
                List stack = parentLayout.getFragmentStack();
                int index = stack == null ? -1 : stack.indexOf(this);
                if (index > 0) {
                    previous = (BaseFragment) stack.get(index - 1);
                }
            }
            int version = previous instanceof Versioned ? ((Versioned) previous).getVersion() : 0;
            // Classify the screen the user came from.
            int source = 4;
            // Versions 1 and 6, or the r31 screen, give category 1; a nonzero version whose path
            // starts with "tasks." gives 2; versions 15, 16, 18, 20 or a gn screen give 3;
            // anything else gives 4, all mapped through toIndex.
            int category = AccountStatusMapper.toIndex(
                    version != 1 && version != 6 && !(previous instanceof org.telegram.ui.r31)
                            ? version != 0 && ValueUtils.screenPath(version).startsWith("tasks.") ? 2
                            : version != 18 && version != 20 && version != 15 && version != 16
                            && !(previous instanceof gn) ? 4 : 3
                            : 1);
            // Index 0 maps to source 1, index 1 keeps 4, index 2 maps to 3 and every other index
            // to 7, so only settings, tasks, feature_gate or other are ever logged here.
            if (category == 0) {
                source = 1;
            } else if (category != 1) {
                source = category != 2 ? 7 : 3;
            }
            // Mode is always 1 or 2, so the throw in the mode branch is never reached.
            int mode = PolicyManager.isActive() ? 2 : 1;
            EventParams params = new EventParams();
            String sourceName;
            switch (source) {
                case 1:
                    sourceName = "settings";
                    break;
                case 2:
                    sourceName = "paywall";
                    break;
                case 3:
                    sourceName = "feature_gate";
                    break;
                case 4:
                    sourceName = "tasks";
                    break;
                case 5:
                    sourceName = "link";
                    break;
                case 6:
                    sourceName = "deeplink";
                    break;
                case 7:
                    sourceName = "other";
                    break;
                default:
                    throw null;
            }
            params.put(sourceName, "source");
            String modeName;
            if (mode != 1) {
                if (mode != 2) {
                    throw null;
                }
                modeName = "paid";
            } else {
                modeName = "free";
            }
            params.put(modeName, "mode");
            ConsentManager2.logEvent(account, EventFactory.create("pro.screen_view", params));
        }
        if (showAccountDialog) {
            showAccountDialog = false;
            boolean noticeCleared = false;
            try {
                // The notice is cleared only for plan code 5; errors are logged, and no dialog
                // appears unless clearing reported success and an activity exists.
                if (PolicyManager.getPlanCode(currentAccount) == 5) {
                    noticeCleared = ProAccount.clearPaidNotice();
                }
            } catch (Throwable t) {
                FileLog.g(t);
            }
            if (noticeCleared && getParentActivity() != null) {
                AlertDialog.Builder b = new AlertDialog.Builder(0, getParentActivity(), getResourceProvider());
                t1_2 dialog = b.a;
                dialog.R = LocaleController.N0(2131742122, null);
                dialog.T = LocaleController.N0(2131742454, null);
                b.k(LocaleController.N0(2131747830, null), null);
                showDialog(dialog);
            }
        }
        // A plan code of 3 ends the retries; otherwise one attempt is spent and an automatic
        // purchase starts only while linked and idle, so an unlinked account keeps its count for
        // later resumes.
        if (pendingPlanSource > 0) {
            if (PolicyManager.getPlanCode(currentAccount) == 3) {
                pendingPlanSource = 0;
            } else if (billingManager != null && billingManager.getAccessStatus().linked && !purchasing) {
                pendingPlanSource--;
                startPurchase(true);
            }
        }
    }

    @Override
    public final boolean useSimpleActionBar() {
        return true;
    }
}
