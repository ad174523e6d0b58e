/*
 * Implements the row behaviours of a settings screen in one class, switching on kind in each of
 * its three callbacks. onItemClick opens fragments, toggles the unread reminder with a
 * notification check, opens web pages, counts version taps, forces a policy refresh, and routes
 * vault access through recovery, passcode or setup dialogs. By default it shows a single-choice
 * dialog of translation providers. get yields the trailing label for premium state, consent status
 * or version summary, and isEnabled gates rows on account, vault, policy, season and colour state.
 * A kind number has meaning only in the switches that list it; elsewhere it falls to the default
 * branch.
 */
package app.settings2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import app.account.AccountPrefs;
import app.account.AccountStatusFragment;
import app.account.ConsentManager;
import app.account.SubscriptionFragment;
import app.support.UpdateGate;
import app.call.recording.DialogClickListener;
import app.call.recording.RecordingsFragment;
import app.consent.ConsentState;
import app.vault.DialogUtils;
import app.notifications.PermissionResultTask;
import app.permissions.PermissionRequester;
import app.premium.PolicyManager;
import app.premium.PremiumFragment;
import app.premium.ProSettingsFragment;
import app.premium.SecureAction;
import app.reminder.UnreadReminder;
import app.settings.ActionTask;
import app.settings.BooleanPref;
import app.settings.Settings2;
import app.status.AccountStatusMapper;
import app.support.SeasonalWindow;
import app.translation.ItemFactoryAlt;
import app.translation.TranslationProviders;
import app.vault.SecretVault;
import app.vault.VaultCompletionTask;
import app.passcode.PasscodeDialog;
import app.vault.VaultEnableTask;
import app.media.SettingsCatalog;
import compat.l0_2;
import ui.color.SaturationColors;

import java.util.ArrayList;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.AppContext;
import org.telegram.messenger.BuildVars;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.Components.AlertsHelper;
import org.telegram.ui.Components.ResultCallback;
import org.telegram.ui.ThemeActivity;

/**
 * A row on a settings screen; {@code kind} selects the row. It can be clicked, gated by a
 * predicate and supply a trailing label.
 */
public final class SettingsItem implements ItemClickListener, EnabledCheck, TextSupplier {
    /**
     * Unlisted values reach the default branches: the provider dialog on click, the version
     * summary label, and the translator availability check.
     */
    public final int kind;

    public SettingsItem(int kind) {
        this.kind = kind;
    }

    @Override
    public void onItemClick(SettingsFragment host, SettingItem row) {
        switch (kind) {
            case 3, 12 -> host.presentFragment(new PremiumFragment());
            case 4 -> host.presentFragment(new RecordingsFragment());
            case 7 -> {
                ThemeActivity activity = new ThemeActivity(0);
                activity.fromSettings = true;
                host.presentFragment(activity);
            }
            case 14 -> host.presentFragment(new AccountStatusFragment());
            case 16 -> host.presentFragment(new SubscriptionFragment());
            case 24 -> {
                ProSettingsFragment fragment = new ProSettingsFragment();
                fragment.fromSettings = true;
                host.presentFragment(fragment);
            }
            // The flip happens under the pref's lock so reading and writing the toggle act as one
            // step; the per-account copy is written after the lock is released.
            case 2 -> {
                BooleanPref pref = Settings2.unreadReminderEnabled;
                boolean wasEnabled;
                boolean enabled;
                synchronized (pref) {
                    wasEnabled = pref.getValue();
                    enabled = !wasEnabled;
                    pref.setValue(enabled);
                }
                AccountPrefs.putBoolean(host.getCurrentAccount(), "unreadReminderEnabled", enabled);
                // Turning the reminder off cancels it. Turning it on checks notification delivery:
                // on API 33 and above, a POST_NOTIFICATIONS result other than 0 (granted) leads to
                // a permission request, and otherwise a warning is shown if notifications are off.
                if (wasEnabled) {
                    UnreadReminder.cancel(true);
                } else {
                    Context context = AppContext.applicationContext;
                    if (Build.VERSION.SDK_INT >= 33
                            && context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
                        PermissionResultTask task = new PermissionResultTask(host, 2);
                        PermissionRequester.request(new String[]{"android.permission.POST_NOTIFICATIONS"},
                                new ResultCallback(task, 1));
                    } else {
                        // Treated as enabled when the check itself fails.
                        boolean notificationsEnabled = true;
                        try {
                            notificationsEnabled = new l0_2(context).b.areNotificationsEnabled();
                        } catch (Exception e) {
                        }
                        if (!notificationsEnabled) {
                            UnreadReminder.showNotificationsAlert(host);
                        }
                    }
                }
            }
            case 17 -> {
                Activity parentActivity = host.getParentActivity();
                if (parentActivity != null && !TextUtils.isEmpty("https://messenger.example/privacy-policy.html")) {
                    UpdateGate.openUrl(parentActivity, "https://messenger.example/privacy-policy.html");
                }
            }
            case 20 -> {
                Activity parentActivity = host.getParentActivity();
                if (parentActivity != null && !TextUtils.isEmpty("https://messenger.example")) {
                    UpdateGate.openUrl(parentActivity, "https://messenger.example");
                }
            }
            case 19 -> {
                String text = SettingsCatalog.getVersionSummary() + "\n"
                        + LocaleController.formatString(null, null, 2131742700, "13.2.1");
                // elapsedRealtime is monotonic, so wall-clock changes do not disturb the series.
                // Example: taps at 10000 and 11200 ms give a count of 2, and a third tap at 13000
                // resets it to 1.
                long now = SystemClock.elapsedRealtime();
                // Taps within 1.5 s of each other are counted as a series.
                host.versionTapCount = now - host.lastVersionTapTime <= 1500L ? 1 + host.versionTapCount : 1;
                host.lastVersionTapTime = now;
                boolean debug = BuildVars.debugEnabled;
                host.showInfo(text, false);
            }
            case 23 -> {
                boolean debug = BuildVars.debugEnabled;
                // The stored check time is reset, then any pending post of refreshTask is removed
                // before it is posted again, so this click leaves at most one copy queued.
                PolicyManager.lastCheckTime = 0L;
                Runnable refreshTask = PolicyManager.refreshTask;
                AndroidUtilities.cancelRunOnUIThread(refreshTask);
                AndroidUtilities.runOnUIThread(refreshTask);
            }
            // Checks run in order. Recovery state 1 on an active vault shows an alert, and a
            // pending recovery proceeds directly. An active vault proceeds when authenticated, or
            // else asks for credentials. With no active vault, a pending unauthenticated setup
            // asks for credentials; otherwise the setup dialog opens if policy allows
            // CREATE_VAULT_ENTRY. Nothing happens without a parent activity.
            case 26 -> {
                ActionTask task = new ActionTask(host, 6);
                boolean active = DialogUtils.shown;
                if (host.getParentActivity() != null) {
                    if (SecretVault.vaultActive && SecretVault.recoveryState == 1) {
                        DialogUtils.showAlert(host.getParentActivity(), LocaleController.getString(2131741803, null),
                                LocaleController.getString(2131741804, null));
                    } else if (SecretVault.needsRecovery()) {
                        DialogUtils.proceed(host, task);
                    } else if (SecretVault.vaultActive) {
                        if (SecretVault.isAuthenticated()) {
                            DialogUtils.proceed(host, task);
                        } else {
                            PasscodeDialog.show(host.getParentActivity(),
                                    DialogUtils.buildCredentialsDialog(2, host, LocaleController.getString(2131741831, null),
                                            new VaultCompletionTask(task, host)));
                        }
                    } else {
                        Activity parentActivity = host.getParentActivity();
                        if (SecretVault.hasPendingSetup() && !SecretVault.isAuthenticated()) {
                            PasscodeDialog.show(parentActivity,
                                    DialogUtils.buildCredentialsDialog(2, host, LocaleController.getString(2131741828, null),
                                            new VaultCompletionTask(host, task, 0)));
                        } else if (PolicyManager.checkAccess(host, SecureAction.CREATE_VAULT_ENTRY)) {
                            PasscodeDialog.show(parentActivity, DialogUtils.buildSetupDialog(new VaultEnableTask(host, task)));
                        }
                    }
                }
            }
            // Unlike kind 26, this acts only on an active vault and, unless recovery intervenes,
            // always asks for credentials, completing through VaultCompletionTask mode 1.
            case 11 -> {
                ActionTask task = new ActionTask(host, 6);
                boolean active = DialogUtils.shown;
                if (host.getParentActivity() != null && SecretVault.vaultActive) {
                    if (SecretVault.recoveryState == 1) {
                        DialogUtils.showAlert(host.getParentActivity(), LocaleController.getString(2131741803, null),
                                LocaleController.getString(2131741804, null));
                    } else if (SecretVault.needsRecovery()) {
                        DialogUtils.proceed(host, task);
                    } else {
                        PasscodeDialog.show(host.getParentActivity(),
                                DialogUtils.buildCredentialsDialog(2, host, LocaleController.getString(2131741836, null),
                                        new VaultCompletionTask(host, task, 1)));
                    }
                }
            }
            default -> {
                ActionTask task = new ActionTask(host, 6);
                Activity parentActivity = host.getParentActivity();
                if (parentActivity != null) {
                    String[] items = {
                            LocaleController.getString(2131741888, null),
                            LocaleController.getString(2131741847, null),
                            LocaleController.getString(2131741887, null)};
                    // The active provider is mapped to a key and its index in the first three
                    // TranslationProviders.KEYS entries is preselected; if no key matches, index 0
                    // stays selected.
                    String current = ItemFactoryAlt.isGoogleTranslate()
                            ? "gtranslate"
                            : ItemFactoryAlt.isTelegramOnly() ? "telegramOnly" : "default";
                    int selected = 0;
                    for (int i = 0; i < 3; i++) {
                        String[] keys = TranslationProviders.KEYS;
                        if (keys[i].equals(current)) {
                            selected = i;
                        }
                    }
                    // The chosen index is handled by DialogClickListener mode 2 with the same
                    // ActionTask.
                    host.showDialog(AlertsHelper.createSingleChoiceDialog(parentActivity, items,
                            LocaleController.getString(2131741891, null), selected, new DialogClickListener(task, 2)));
                }
            }
        }
    }

    /** Trailing label text of the row. */
    @Override
    public CharSequence get() {
        return switch (kind) {
            case 5 -> {
                int account = AccountInstance.selectedAccount;
                // Only account slots 0 to 3 are queried; any other selected account gives a null
                // label.
                yield account >= 0 && account < 4
                        ? LocaleController.getString(
                                AccountHub.getInstance(account).isPremium() ? 2131747891 : 2131747893, null)
                        : null;
            }
            case 9 -> PremiumFragment.getPremiumLabel(AccountInstance.selectedAccount);
            case 13 -> {
                // Status ordinal to state: a null record gives 2; ordinal 1 gives 1, or 5 if
                // withdrawn; 2 gives 3; 3 or 4 give 4; 5 gives 5; any other gives 2. Example:
                // ordinal 4 yields state 4.
                ConsentState record = ConsentManager.getSlotRecord(AccountInstance.selectedAccount);
                int state;
                if (record != null) {
                    int ordinal = record.getStatus().ordinal();
                    state = 1;
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            state = 3;
                        } else if (ordinal == 3 || ordinal == 4) {
                            state = 4;
                        } else if (ordinal != 5) {
                            state = 2;
                        } else {
                            state = 5;
                        }
                    } else if (record.isWithdrawn()) {
                        state = 5;
                    }
                } else {
                    state = 2;
                }
                // Indexes 0, 2, 3 and 4 each pick their own string, and every other index, such as
                // 1, falls to the first string in the chain.
                int index = AccountStatusMapper.toIndex(state);
                yield index != 0
                        ? index != 2
                        ? index != 3
                        ? index != 4 ? LocaleController.getString(2131742712, null) : LocaleController.getString(2131741220, null)
                        : LocaleController.getString(2131742711, null)
                        : LocaleController.getString(2131742714, null)
                        : LocaleController.getString(2131742713, null);
            }
            default -> SettingsCatalog.getVersionSummary();
        };
    }

    @Override
    public boolean isEnabled() {
        return switch (kind) {
            // Kind 0 always reports enabled.
            case 0 -> {
                long[] retryDelays = SecretVault.RETRY_DELAYS;
                yield true;
            }
            case 6 -> {
                int account = AccountInstance.selectedAccount;
                boolean canChange = false;
                // Enabled only for slots 0 to 3 whose loaded content settings have
                // sensitive_can_change set; settings not yet loaded count as disabled.
                if (account >= 0 && account < 4) {
                    TL_account.contentSettings settings = AccountHub.getInstance(account).contentSettings;
                    canChange = settings != null && settings.sensitive_can_change;
                }
                yield canChange;
            }
            // Always reports disabled.
            case 21 -> {
                ArrayList alts = Settings2.all;
                boolean debug = BuildVars.debugEnabled;
                yield false;
            }
            case 22 -> SecretVault.needsRecovery();
            case 25 -> SecretVault.isVaultUsable();
            // Shown only when rows 22 and 25 are both hidden: no recovery pending and no usable
            // vault.
            case 27 -> !SecretVault.needsRecovery()
                    && !SecretVault.isVaultUsable();
            case 15 -> PolicyManager.isActive() && PolicyManager.checkLicense();
            case 10 -> true;
            case 8 -> SeasonalWindow.isInSeason();
            case 1 -> !SaturationColors.isSaturationDisabled();
            default -> ItemFactoryAlt.isAvailable(AccountHub.getInstance(AccountInstance.selectedAccount));
        };
    }

    /**
     * Ignores source and always produces kind 27.
     */
    public SettingsItem(SettingsItem source) {
        this.kind = 27;
    }
}
