/*
 * Implements enabled checks, display text and click handling for many settings rows in one class,
 * with the integer kind picking the branch in each of the three methods. Branches read Settings2
 * preferences and account and premium state, and push work to the UI thread or to per-account
 * storage queues. Some branches share static state with other classes.
 * ChatHistoryActions.confirmPending gates the history confirmation flow,
 * SaturationColors.colorPalette holds the pending debounced color update, and
 * MessageFilters.lastFilterSequence is bumped on demand.
 */
package app.settings2;

import app.autolink.StartupRunnable;

import app.vault.DialogUtils;
import app.vault.SecretVault;
import app.vault.VaultExecutor;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ButtonFactory;
import org.telegram.messenger.FeatureLock;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.MessengerPrefs;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ViewLayoutUtils;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.ComponentState;
import org.telegram.ui.Components.TextSelectable;
import org.telegram.ui.LanguageSelectActivity;

import app.support.ToggleStore;

import app.premium.PolicyManager;
import app.premium.PremiumFragment;
import app.premium.ProSettingsFragment;

import app.settings.ActionTask;
import app.settings.BooleanPref;
import app.settings.Settings2;

import app.history.ChatHistoryActions;
import app.history.DialogResultCallback;
import app.history.EditHistoryJob;
import app.history.KeptDeletedHelper;

import app.tasks5.TaskRunnable;
import app.dispatch.DispatchRunnable;
import app.passcode.PasscodeDialog;
import app.chat.MessageFilters;
import app.translation.ItemFactoryAlt;
import app.account.VaultUtil;
import app.ui.callbacks.ToggleCallback;
import app.speech.SpeechHelper;
import app.status.AccountStatusMapper;
import ui.color.SaturationColors;

public final class SettingItem2 implements EnabledCheck, ItemClickListener, TextSupplier {

    /**
     * The same kind is read by all three switches, and each switch covers different kinds, so a
     * kind missing from one switch falls to that switch's default.
     */
    public final int kind;

    public SettingItem2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isEnabled() {
        switch (this.kind) {
            case 0:
                MessagesController accountHub = AccountHub.getInstance(UserConfig.selectedAccount);
                boolean enabled;
                // Kind 0 works out whether the translation backend is available. Google always
                // counts as available. Telegram-only mode needs the account's server string to
                // equal "enabled" ignoring case, so null gives false. Any other backend asks F2.
                // The row is enabled only when that result is false.
                if (ItemFactoryAlt.isGoogleTranslate()) {
                    enabled = true;
                } else if (ItemFactoryAlt.isTelegramOnly()) {
                    String serverValue = accountHub.U6;
                    enabled = "enabled".equalsIgnoreCase(serverValue);
                } else {
                    enabled = accountHub.F2();
                }
                return !enabled;
            case 1:
            case 2:
            case 5:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:
            case 17:
            case 19:
            case 20:
            case 22:
            case 23:
            default:
                // The listed kinds and all unknown ones share this test, which reduces to the
                // negation of isSaturationDisabled: disabled gives 1 > 1, false; otherwise 3 > 1,
                // true.
                return (SaturationColors.isSaturationDisabled() ? 1 : 3) > 1;
            case 3:
                return SpeechHelper.isOnDeviceAvailable();
            case 4:
                return Settings2.transcriptionBackend.matches("apple");
            case 6:
                return !ToggleStore.isEnabled();
            case 7:
                return !Settings2.disableChatSwipeOptions.getValue();
            case 8:
                return MessengerPrefs.getMode(UserConfig.selectedAccount) == 4;
            case 13:
                return ComponentState.isActive();
            case 16:
                return !Settings2.hideTabBar.getValue();
            case 18:
                return !Settings2.allChatsHidden.getValue();
            case 21:
                // Kind 21 is never enabled.
                return false;
            case 24:
                return !Settings2.disableGalleryCamera.getValue();
        }
    }

    @Override
    public CharSequence get() {
        switch (this.kind) {
            // Kinds 5 and 11 fill a builder through appendLocalizedString with a " › " separator,
            // then pass it to buildWithPrefix with a second resource id.
            case 5: {
                StringBuilder builder = new StringBuilder();
                ViewLayoutUtils.appendLocalizedString(null, 2131752225, builder, " \u203a ");
                return ButtonFactory.buildWithPrefix(2131752224, null, builder);
            }
            case 9: {
                int account = UserConfig.selectedAccount;
                int planCode = PolicyManager.getPlanCode(account);
                long expiry = PolicyManager.getExpiry(account);
                // The label follows the status mapped from the plan code. Status 0 and status 3
                // share one text, except that status 3 with plan code 4 and a positive expiry
                // shows the formatted expiry date. Statuses 4 to 6 share another text, and every
                // other status gets a fourth. With plan code 4 and expiry 0 at status 3, the date
                // branch is skipped and the status 0 text is returned.
                int status = AccountStatusMapper.ordinal(planCode);
                if (status == 0) {
                    return LocaleController.getString(2131741975, null);
                }
                if (status == 3) {
                    if (planCode == 4 && expiry > 0L) {
                        return LocaleController.formatString(null, null, 2131741974, PolicyManager.formatDate(expiry));
                    }
                    return LocaleController.getString(2131741975, null);
                }
                if (status == 4 || status == 5 || status == 6) {
                    return LocaleController.getString(2131741973, null);
                }
                return LocaleController.getString(2131742436, null);
            }
            case 10:
                return PremiumFragment.getPremiumLabel(UserConfig.selectedAccount);
            case 11: {
                StringBuilder builder = new StringBuilder();
                ViewLayoutUtils.appendLocalizedString(null, 2131748855, builder, " \u203a ");
                return ButtonFactory.buildWithPrefix(2131748848, null, builder);
            }
            case 22:
                // Newlines become spaces so the label stays on one line.
                return LocaleController.getString(2131746185, null).replace('\n', ' ');
            case 26:
                return SaturationColors.buildColorLabel(0);
            case 27:
                return SaturationColors.buildColorLabel(1);
            // Every kind not listed above, not only 28, gets the label built with argument 2.
            default:
                return SaturationColors.buildColorLabel(2);
        }
    }

    @Override
    public void onItemClick(SettingsFragment fragment, SettingItem item) {
        switch (this.kind) {
            case 1:
                fragment.presentFragment(new ProSettingsFragment());
                break;
            case 2:
                fragment.presentFragment(new LanguageSelectActivity());
                break;
            case 12:
                // While the feature is locked, a bulletin is shown and nothing toggles. Otherwise
                // the item's checkedSetting, which must be non-null, is flipped from its current
                // value.
                if (FeatureLock.isLocked()) {
                    TextSelectable textSelectable = new TextSelectable(0.1f, Theme.getColor(null, Theme.key_iconColor, false));
                    BulletinFactory f = BulletinFactory.of(fragment);
                    String string = LocaleController.getString(2131748868, null);
                    f.createSimpleBulletin(textSelectable, string).show();
                } else {
                    CheckedSetting cs = item.checkedSetting;
                    cs.setChecked(!cs.get());
                }
                break;
            case 14: {
                BooleanPref showDeletedMessages = Settings2.showDeletedMessages;
                boolean v = showDeletedMessages.getValue();
                // Turning the option on takes effect at once, in Settings2 and in the per-account
                // value, and refreshes the list. Turning it off goes through a confirmation flow
                // that only starts when no other one is pending; the flag is set here and not
                // cleared in this method.
                if (!v) {
                    showDeletedMessages.setValue(true);
                    VaultUtil.setSettingByKey(fragment.getCurrentAccount(), "showDeletedMessages", true);
                    fragment.scheduleListUpdate();
                } else if (!ChatHistoryActions.confirmPending) {
                    ChatHistoryActions.confirmPending = true;
                    DialogResultCallback callback = new DialogResultCallback(fragment, 1);
                    ArrayList accountIds = KeptDeletedHelper.getActiveAccountIds();
                    // With no active accounts, the callback is posted straight to the UI thread
                    // instead of running any storage jobs.
                    if (accountIds.isEmpty()) {
                        TaskRunnable tr = new TaskRunnable(callback, 2);
                        AndroidUtilities.runOnUIThread(tr);
                    } else {
                        // One EditHistoryJob per account runs on that account's storage queue. All
                        // jobs share the callback and both counters; the first counter starts at
                        // the account count and the second at zero, so three accounts give a first
                        // counter of 3 and three jobs. Each list element must be an Integer or the
                        // cast throws.
                        AtomicInteger editCounter = new AtomicInteger(accountIds.size());
                        AtomicInteger deletedCounter = new AtomicInteger();
                        int i = 0;
                        while (i < accountIds.size()) {
                            Object accountIdObj = accountIds.get(i);
                            i++;
                            int accountId = ((Integer) accountIdObj).intValue();
                            MessagesStorage storage = MessagesStorage.getInstance(accountId);
                            EditHistoryJob task = new EditHistoryJob(accountId, storage, deletedCounter, editCounter, callback, 1);
                            storage.storageQueue.postRunnable(task);
                        }
                    }
                }
                break;
            }
            case 15: {
                // Same flow as kind 14 for the edit history preference, with mode 0 for the
                // callback and jobs and mode 1 for the empty-list runnable.
                BooleanPref editHistoryEnabled = Settings2.editHistoryEnabled;
                boolean v1 = editHistoryEnabled.getValue();
                if (!v1) {
                    editHistoryEnabled.setValue(true);
                    VaultUtil.setSettingByKey(fragment.getCurrentAccount(), "editHistoryEnabled", true);
                    fragment.scheduleListUpdate();
                } else if (!ChatHistoryActions.confirmPending) {
                    ChatHistoryActions.confirmPending = true;
                    DialogResultCallback callback = new DialogResultCallback(fragment, 0);
                    ArrayList accountIds = KeptDeletedHelper.getActiveAccountIds();
                    if (accountIds.isEmpty()) {
                        TaskRunnable tr = new TaskRunnable(callback, 1);
                        AndroidUtilities.runOnUIThread(tr);
                    } else {
                        AtomicInteger editCounter = new AtomicInteger(accountIds.size());
                        AtomicInteger deletedCounter = new AtomicInteger();
                        int i = 0;
                        while (i < accountIds.size()) {
                            Object accountIdObj = accountIds.get(i);
                            i++;
                            int accountId = ((Integer) accountIdObj).intValue();
                            MessagesStorage storage = MessagesStorage.getInstance(accountId);
                            EditHistoryJob task = new EditHistoryJob(accountId, storage, deletedCounter, editCounter, callback, 0);
                            storage.storageQueue.postRunnable(task);
                        }
                    }
                }
                break;
            }
            case 17: {
                // Kind 17 passes the preference's current value, cast to String, while kind 20
                // below passes the hideStories key; both post a mode 1 StartupRunnable to the UI
                // thread.
                String s = (String) Settings2.allChatsTitleLengthOverride.value;
                StartupRunnable runnable = new StartupRunnable(s, 1);
                AndroidUtilities.runOnUIThread(runnable);
                break;
            }
            case 19: {
                ActionTask action = new ActionTask(fragment, 6);
                ExecutorService executor = VaultExecutor.executor;
                // The passcode dialog only appears with a live activity and a usable vault. It
                // carries the inverse of the current secret-code setting and ActionTask mode 6
                // through ToggleCallback.
                if (fragment.getParentActivity() != null && SecretVault.isVaultUsable()) {
                    boolean newValue = !Settings2.secretVaultUseSecretCode.getValue();
                    PasscodeDialog.show(fragment.getParentActivity(), DialogUtils.buildCredentialsDialog(2, fragment, LocaleController.getString(2131741807, null), new ToggleCallback(newValue, action)));
                }
                break;
            }
            case 20: {
                Object hideStories = Settings2.hideStories.key;
                StartupRunnable runnable2 = new StartupRunnable((String) hideStories, 1);
                AndroidUtilities.runOnUIThread(runnable2);
                break;
            }
            case 23:
                // Kind 23 only bumps the shared filter sequence.
                MessageFilters.lastFilterSequence++;
                break;
            default: {
                ActionTask action = new ActionTask(fragment, 7);
                // Debounces color changes: any pending update is cancelled and replaced, and the
                // new one runs 250 ms later. Three clicks within 250 ms therefore lead to a single
                // run, the one from the last click.
                DispatchRunnable pending = SaturationColors.colorPalette;
                if (pending != null) {
                    AndroidUtilities.cancelRunOnUIThread(pending);
                }
                SaturationColors.colorPalette = new DispatchRunnable(action, 5);
                AndroidUtilities.runOnUIThread(SaturationColors.colorPalette, 250L);
            }
        }
    }
}
