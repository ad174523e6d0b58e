/*
 * A Runnable whose opcode, fixed when it is built, selects one of many small app-wide jobs in
 * run(). The jobs post notifier events, show bulletins, sheets or dialogs on the top fragment,
 * change static flags in helper classes, and clear caches or stored databases. No job reads any
 * instance state except the opcode, so instances with the same opcode behave alike. Several jobs
 * check a static flag first so that a repeated run does nothing, and opcode 26 first hands a fresh
 * instance to AutolinkManager.ensureMainThread and stops if that returns false.
 */
package app.actions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.dispatch3.LaunchTargetFragment;
import app.dispatch3.GiftSendHelper;

import app.call.recording.CallRecordingUtils;
import app.call.recording.RecordingsFragment;

import app.consent.ConsentManager2;
import app.consent.ConsentSync;

import app.ui.callbacks.LayoutValues;
import app.ui.callbacks.SortOrders;

import app.autolink.AutolinkManager;
import app.autolink.ProApi;

import app.settings.Settings2;

import app.chatjoin.ChatJoinRequestHider;

import app.legacyimport.LegacyImporter;


import app.migration.TaskStore;

import app.notify.SettingsOpener;

import app.premium.PolicyManager;
import license.verify.PolicyResult;

import app.startup.StartupValues;

import app.support.SnackbarHelper;
import app.support.UpdateGate;

import java.util.ArrayList;
import java.util.Comparator;

import org.telegram.messenger.DialogObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.CacheCleaner;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.AppContext;
import org.telegram.messenger.AccountHub;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.voip.VoIPService;
import org.telegram.messenger.AccountNotifier;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.SheetOptions;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.FragmentHost;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.PremiumPreviewFragment;
import org.zenlygram.android.R;

public final class TaskRunner implements Runnable {
    /**
     * Values that have no case of their own fall to the default branch, which only reads a static
     * marker.
     */
    public final int opcode;
    public TaskRunner(int i) {
        this.opcode = i;
    }

    public TaskRunner(Object source, int i) {
        this.opcode = i;
    }

    @Override
    public final void run() {
        int i;
        i = this.opcode;
        switch (i) {
            case 0:
                AccountNotifier.getGlobalInstance().postEvent(1514603009);
                return;
            case 1:
                // With no fragment on top there is nothing to present on; otherwise the premium
                // preview opens as a fullscreen sheet.
                BaseFragment launchFragment = LaunchActivity.getLastFragment();
                if (launchFragment == null) {
                    return;
                }
                SheetOptions params = new SheetOptions();
                params.fullscreen = true;
                launchFragment.showAsSheet(new PremiumPreviewFragment(0, "gifts"), params);
                return;
            case 2:
                // Skipped while an update block has been shown or is attached to a parent, or
                // while a call service instance exists.
                if (UpdateGate.blockShown || UpdateGate.updateBlockView != null && UpdateGate.updateBlockView.getParent() != null || VoIPService.getSharedInstance() != null) {
                    return;
                }
                SharedPreferences shared = null;
                PolicyResult policyResult = license.verify.PolicyManager.currentState();
                // Only policy code 2 with a non-empty token can lead to a reminder.
                if (policyResult.code != 2 || TextUtils.isEmpty(policyResult.token)) {
                    return;
                }
                Context appContext = AppContext.applicationContext;
                if (appContext == null) {
                    shared = null;
                } else {
                    shared = appContext.getSharedPreferences("zenlygram_cloud", Context.MODE_PRIVATE);
                }
                // The reminder is shown once per policy token.
                if (shared == null || policyResult.token.equals(shared.getString("zg.app.policy.reminded@zenlygram.org", (String) null))) {
                    return;
                }
                BaseFragment fragment = LaunchActivity.getSafeLastFragment();
                // No reminder is shown without an activity or on top of another visible dialog.
                if (fragment == null || fragment.getParentActivity() == null || fragment.getVisibleDialog() != null) {
                    return;
                }
                Activity activity = fragment.getParentActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.dialog.title = LocaleController.getString(2131742778, null);
                int messageResId = 2131742779;
                // A passing license check selects the alternative message; either message is
                // formatted with the token.
                if (PolicyManager.checkLicense()) {
                    messageResId = 2131742780;
                }
                builder.dialog.message = LocaleController.formatString(null, null, messageResId, policyResult.token);
                builder.setPositiveButton(LocaleController.getString(2131742777, null), new SettingsOpener(activity, 0));
                builder.setNegativeButton(LocaleController.getString(2131742781, null), null);
                fragment.showDialog(builder.dialog);
                // The flag and the stored token are written only after the dialog is shown, so a
                // later run with the same token returns early.
                UpdateGate.blockShown = true;
                shared.edit().putString("zg.app.policy.reminded@zenlygram.org", policyResult.token).apply();
                return;
            case 3:
                UpdateGate.showUpdateBlock();
                return;
            case 4:
                String s = LocaleController.getString(2131741723, null);
                BulletinFactory yb = SnackbarHelper.findSnackbarHost();
                // If no snackbar host is found, the message is dropped.
                if (yb != null) {
                    yb.createSimpleBulletin(R.raw.chats_infotip, 4, 2750, s).show();
                }
                return;
            case 5:
                // Never completes normally.
                new u0.b_2(5, null);
                throw null;
            case 6:
                new u0.b_2(5, null);
                throw null;
            case 7:
                BulletinFactory bulletin = BulletinFactory.global();
                bulletin.createTitledBulletin(LocaleController.getString(2131745862, null), LocaleController.getString(2131751106, null)).show();
                return;
            case 8:
                // The pending flag makes registration happen once: the same observer is added to
                // each of the four account slots.
                if (ChatJoinRequestHider.pending) {
                    return;
                }
                ChatJoinRequestHider.pending = true;
                for (int i2 = 0; i2 < 4; i2++) {
                    AccountNotifier.getInstance(i2).addObserver(ChatJoinRequestHider.dispatcher, 30);
                }
                // The first sweep is scheduled 10 s later, and only if auto-accept is on and no
                // sweep is already armed.
                if (Settings2.autoAcceptRequests.isEnabled() && !ChatJoinRequestHider.enabled) {
                    ChatJoinRequestHider.enabled = true;
                    AndroidUtilities.runOnUIThreadDelayed(ChatJoinRequestHider.requestExecutor, 10000L);
                    return;
                }
                return;
            case 9:
                // Clearing the flag first lets the end of this run arm the next sweep.
                ChatJoinRequestHider.enabled = false;
                if (Settings2.autoAcceptRequests.isEnabled()) {
                    for (int i2 = 0; i2 < 4; i2++) {
                        if (!AccountInstance.getInstance(i2).isActive()) {
                            continue;
                        }
                        MessagesController accountHub = AccountHub.getInstance(i2);
                        for (int type = 0; type <= 1; type++) {
                            ArrayList<TLRPC.Dialog> dialogs = accountHub.getDialogs(type);
                            // At most the first 300 dialogs of lists 0 and 1 are checked for each
                            // active account.
                            int n = Math.min(dialogs.size(), 300);
                            for (int j = 0; j < n; j++) {
                                TLRPC.Dialog dialog = dialogs.get(j);
                                if (dialog == null || !DialogObject.isChatDialog(dialog.id)) {
                                    continue;
                                }
                                // Only chat dialogs reach this point, and the dialog id is negated
                                // before the chat lookup and the hide call.
                                TLRPC.ChatFull cf = accountHub.getChatFull(-dialog.id);
                                if (cf != null && cf.requests_pending > 0) {
                                    ChatJoinRequestHider.hideAllJoinRequests(i2, -dialog.id);
                                }
                            }
                        }
                    }
                    // While auto-accept stays on, requestExecutor is scheduled again after 60 s;
                    // once it is switched off, this branch schedules nothing.
                    if (!ChatJoinRequestHider.enabled) {
                        ChatJoinRequestHider.enabled = true;
                        AndroidUtilities.runOnUIThreadDelayed(ChatJoinRequestHider.requestExecutor, 60000L);
                    }
                }
                return;
            case 10:
                LegacyImporter.running = false;
                LegacyImporter.runPending();
                return;
            case 11:
                new u0.d(4, "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.");
                throw null;
            case 12: {
                BaseFragment last = LaunchActivity.getSafeLastFragment();
                // A FragmentHost is unwrapped to its current fragment when it has one; with no
                // fragment at all, the global factory is used.
                if (last instanceof FragmentHost) {
                    BaseFragment wrapped = ((FragmentHost) last).getCurrentFragment();
                    if (wrapped != null) {
                        last = wrapped;
                    }
                }
                BulletinFactory bulletinFactory = last != null ? BulletinFactory.of(last) : BulletinFactory.global();
                Bulletin iconBulletin = bulletinFactory.createIconBulletin(R.raw.ic_delete, 36, LocaleController.getString(2131750215, null));
                iconBulletin.pinned = true;
                iconBulletin.show();
                return;
            }
            case 13:
                CacheCleaner.instance.clear();
                return;
            case 14:
                // The target fragment is presented only when a top fragment exists.
                BaseFragment lastFrag = LaunchActivity.getSafeLastFragment();
                if (lastFrag != null) {
                    lastFrag.presentFragment(new LaunchTargetFragment());
                    return;
                }
                return;
            case 15:
                // Only reads static state.
                GiftSendHelper[][] instances = GiftSendHelper.cache;
                return;
            case 16:
                AccountNotifier.getGlobalInstance().postEvent(99, 512);
                return;
            case 17:
                CallRecordingUtils.stopRecording();
                return;
            case 18:
                RecordingsFragment frag;
                // The recordings are reloaded only if a recordings screen instance is currently
                // set.
                frag = (RecordingsFragment) RecordingsFragment.currentInstance.get();
                if (frag != null) {
                    frag.reloadRecordings();
                    return;
                }
                return;
            case 19:
                boolean initialized = ConsentSync.initialized;
                ConsentSync.configured = true;
                // Only slots with a positive account id get reconnectPolicy set, and then all
                // slots are refreshed.
                for (int i2 = 0; i2 < 4; i2++) {
                    if (ConsentSync.getAccountId(i2) > 0) {
                        ConsentSync.getAccountSlot(i2).reconnectPolicy = true;
                    }
                }
                ConsentSync.refreshAll();
                return;
            case 20:
                // Pending work is flushed only at nesting depth zero; deeper calls do nothing
                // here.
                if (ConsentSync.nestingDepth == 0) {
                    ConsentSync.flushPending();
                    return;
                }
                return;
            case 21:
                // The flag is tested and set under the lock, so only one run registers the
                // observer; if registration throws, the flag is reset so that a later run can
                // register it.
                synchronized (ConsentManager2.lock) {
                    if (ConsentManager2.recorded) {
                        return;
                    }
                    ConsentManager2.recorded = true;
                }
                try {
                    AccountNotifier.getGlobalInstance().addObserver(ConsentManager2.grantCache, AccountNotifier.consentStateChanged);
                    return;
                } catch (RuntimeException ignored) {
                    synchronized (ConsentManager2.lock) {
                        ConsentManager2.recorded = false;
                    }
                    return;
                }
            case 22:
                break;
            case 23:
                int baseValue = LayoutValues.baseValue;
                break;
            case 24:
                Comparator comparator = SortOrders.comparator;
                return;
            case 25:
                ProApi.refreshProStatus(false);
                return;
            case 26:
                // A fresh instance with the same opcode goes to ensureMainThread, and a false
                // result ends this run.
                if (!AutolinkManager.ensureMainThread(new TaskRunner(this.opcode))) {
                    return;
                }
                AutolinkManager.started = false;
                if (AutolinkManager.scheduledTask != null) {
                    AndroidUtilities.cancelRunOnUIThread(AutolinkManager.scheduledTask);
                    AutolinkManager.scheduledTask = null;
                    return;
                }
                return;
            case 27:
                AutolinkManager.start();
                return;
            case 28:
                try {
                    // The whole cleanup runs under the TaskStore class lock. A failure to close
                    // one database is ignored so that the others still close, and then the
                    // registry is emptied.
                    synchronized (TaskStore.class) {
                        for (TaskStore store : TaskStore.instances.values()) {
                            try {
                                store.database.close();
                            } catch (RuntimeException ignored) {
                            }
                        }
                        TaskStore.instances.clear();
                        Context context = AppContext.applicationContext;
                        String[] names = null;
                        if (context != null) {
                            names = context.databaseList();
                        }
                        if (names != null) {
                            for (String name : names) {
                                // matches() needs the whole name to fit, so the prefix followed by
                                // 12.db is deleted, but a companion file ending in 12.db-journal
                                // is not.
                                if (name.matches("zenly_tasks_[0-9]+\\.db")) {
                                    context.deleteDatabase(name);
                                }
                            }
                        }
                    }
                    return;
                } catch (RuntimeException exception) {
                    FileLog.debug("Acme Tasks device stores could not be removed");
                    return;
                }
            default:
                int i3 = StartupValues.marker;
                return;
        }
    }
}
