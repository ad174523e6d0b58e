/*
 * A Runnable that performs one of many small, mostly unrelated jobs, chosen by the integer kind
 * given at construction and dispatched by one switch in run(). Some kinds feed others: kind 7
 * takes the app-policy throttle and queues kind 9, and kind 9 releases it and posts kind 10 after
 * storing a newer policy. Kind 28 posts kind 27 when the battery level changes. Kinds 8 and 9 read
 * and replace the stored policies under PolicyManager.LOCK and write to the same SharedPreferences
 * file.
 */
package app.tasks3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.account.ConsentManager;
import app.account.VaultSettingsFragment;
import app.account.VaultUtil;
import app.autolink.ProAccount;
import app.callback.CallbackKind;
import app.chatlist.Call;
import app.dialogs.SharedDialogCache;
import app.sheets.WebSheet;
import app.support.UpdateGate;
import app.tasks4.ProtocolStrings;
import app.vault.AccountCache;
import app.vault.DialogUtils;
import app.vault.FragmentHolder;
import app.vault.SecretVault;
import license.verify.AppPolicy;
import license.verify.EnterprisePolicy;
import license.verify.PolicyManager;
import license.verify.PolicyParser;
import license.verify.TrustedKeys;
import license.verify.VerificationResult;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.AppStartReceiver;
import org.telegram.messenger.BuildVars;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.KeepAliveJob;
import org.telegram.messenger.PushListenerController;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.bc_2;
import org.telegram.messenger.hy;
import org.telegram.messenger.q00;
import org.telegram.messenger.qs;
import org.telegram.messenger.r0_2;
import androidx.core.app.JobIntentService;
import org.telegram.messenger.vo;
import org.telegram.messenger.wr;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.a00;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.c60;
import org.telegram.ui.fe0;
import org.telegram.ui.hx;

/**
 * Holds only kind; the work and state of every job live in the classes that job calls into.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;

    public BackgroundTask(int i) {
        this.kind = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i;
        File[] listFiles;
        boolean z;
        SharedPreferences sharedPreferences = null;
        switch (this.kind) {
            case 0:
                // Stops the message loop of the thread that runs this task, and does nothing on a
                // thread without a Looper, so it must be posted to the looper thread that should
                // stop.
                Looper myLooper = Looper.myLooper();
                if (myLooper != null) {
                    myLooper.quit();
                    return;
                }
                return;
            case 1:
                return;
            case 2:
                // Increments the stored counter by one, reading 0 when the key is absent; for
                // example a stored 2 becomes 3.
                vo.d1().edit().putInt("storydualhint", vo.d1().getInt("storydualhint", 0) + 1).apply();
                return;
            case 3:
                // refreshEnabled completes before notifyListeners runs; kind 4 notifies without
                // the refresh.
                SecretVault.refreshEnabled();
                SecretVault.notifyListeners();
                return;
            case 4:
                SecretVault.notifyListeners();
                return;
            case 5:
                hx hxVar = FragmentHolder.fragment;
                // Does nothing unless the held fragment exists, is not finished and is still
                // attached to an activity.
                if (hxVar != null && !hxVar.isFinished && hxVar.getParentActivity() != null) {
                    a00 a00Var = hxVar.a0;
                    // The field is cleared and unfocused, and b0.b(false) is called, only when
                    // both a0 and b0 exist.
                    if (a00Var != null && hxVar.b0 != null) {
                        a00Var.r.getText().clear();
                        AndroidUtilities.v1(hxVar.a0.r);
                        hxVar.a0.r.clearFocus();
                        hxVar.b0.b(false);
                    }
                    boolean shown = DialogUtils.shown;
                    // Only while vaultActive is set is the fragment's current account tracked in
                    // AccountCache and then shown through DialogUtils.
                    if (hxVar.getParentActivity() != null && SecretVault.vaultActive) {
                        int currentAccount = hxVar.getCurrentAccount();
                        AccountCache.getInstance().track(currentAccount);
                        DialogUtils.showFragment(hxVar, currentAccount);
                    }
                    return;
                }
                return;
            case 6:
                HashSet hashSet = WebSheet.activeSheets;
                return;
            case 7:
                // Kind 9 is queued only when the throttle grants the acquire for the current
                // elapsed realtime; kind 9 releases it in its finally block, so a refused acquire
                // starts no fetch.
                if (PolicyManager.appThrottle.tryAcquire(SystemClock.elapsedRealtime())) {
                    Utilities.e.c(new BackgroundTask(9));
                    return;
                }
                return;
            case 8:
                try {
                    // A null token means there is nothing to process; the finally block below
                    // still releases cloudThrottle on this early return.
                    String fetchPolicyToken = PolicyManager.fetchPolicyToken("https://cloud.example/v1/monetization?platform=android", "application/vnd.sampleapp.monetization.v4+json");
                    if (fetchPolicyToken == null) {
                        return;
                    }
                    PolicyManager.loadStoredPolicies();
                    // The stored enterprise policy is read under LOCK after loadStoredPolicies has
                    // run; the same lock guards its replacement further down.
                    Object obj = PolicyManager.LOCK;
                    EnterprisePolicy current;
                    synchronized (obj) {
                        current = PolicyManager.enterprisePolicy;
                    }
                    long currentTimeMillis = System.currentTimeMillis() / 1000;
                    HashSet hashSet2 = PolicyParser.seenTokens;
                    // Verification time is the later of now in seconds and the stored policy's
                    // issuedAt; for example now 1500 with a stored issuedAt of 2000 verifies at
                    // 2000, so the check time never drops below a policy already accepted.
                    long max = current != null ? Math.max(currentTimeMillis, current.issuedAt) : currentTimeMillis;
                    VerificationResult verifyToken = PolicyParser.parseEnterprise(fetchPolicyToken, TrustedKeys.getKeyStore(), max);
                    boolean z2 = verifyToken.payload != null;
                    // A null payload means the token was refused; its error code is logged by name
                    // and nothing is stored.
                    if (!z2) {
                        FileLog.b("zg.cloud monetization refused: ".concat(ProtocolStrings.tokenErrorName(verifyToken.code)));
                        return;
                    }
                    // The verification time is recorded in seconds even when the token later
                    // proves no newer than the stored one; without a context the write is skipped.
                    Context context = r0_2.b;
                    SharedPreferences sharedPreferences2 = context == null ? null : context.getSharedPreferences("zenlygram_cloud", 0);
                    if (sharedPreferences2 != null) {
                        long currentTimeMillis2 = System.currentTimeMillis();
                        sharedPreferences2.edit().putLong("zg.policy.verified_at@zenlygram.org", currentTimeMillis2 / 1000).apply();
                    }
                    EnterprisePolicy enterprisePolicy = (EnterprisePolicy) verifyToken.payload;
                    // Orders the new policy against the stored one: no stored policy counts as
                    // newer, then the higher serial wins, then the later issuedAt. For example
                    // serial 6 against 5 gives 1, and serial 5 issued at 900 against serial 5
                    // issued at 1000 gives -1.
                    int compareTo = current == null ? 1 : (enterprisePolicy.serial > current.serial ? 1 : (enterprisePolicy.serial == current.serial ? 0 : -1)) != 0 ? enterprisePolicy.serial > current.serial ? 1 : -1 : Long.compare(enterprisePolicy.issuedAt, current.issuedAt);
                    // Only a strictly newer policy, compareTo 1, goes on to be stored.
                    if (compareTo <= 0) {
                        if (compareTo < 0 || enterprisePolicy.enabled != current.enabled || enterprisePolicy.allowedMode != current.allowedMode) {
                            return;
                        }
                        int i3 = enterprisePolicy.maxSlots;
                        int i4 = current.maxSlots;
                        return;
                    }
                    // The field swap and the token write share LOCK with the read above.
                    synchronized (obj) {
                        EnterprisePolicy enterprisePolicy2 = (EnterprisePolicy) verifyToken.payload;
                        PolicyManager.enterprisePolicy = enterprisePolicy2;
                        String str = enterprisePolicy2.token;
                        Context context2 = r0_2.b;
                        if (context2 != null) {
                            sharedPreferences = context2.getSharedPreferences("zenlygram_cloud", 0);
                        }
                        if (sharedPreferences != null) {
                            sharedPreferences.edit().putString("zg.ent.policy.v4@zenlygram.org", str).apply();
                        }
                    }
                    // The enabled flag is pushed on every stored update, but the monetization
                    // fetch is rescheduled only when there was no policy before or the serial
                    // changed; a failure there is logged, not thrown.
                    app.premium.PolicyManager.setPolicy(((EnterprisePolicy) verifyToken.payload).enabled);
                    if (current == null || ((EnterprisePolicy) verifyToken.payload).serial != current.serial) {
                        try {
                            ProAccount.scheduleMonetizationFetch();
                            return;
                        } catch (Throwable th) {
                            FileLog.g(th);
                            return;
                        }
                    }
                    return;
                } finally {
                    PolicyManager.cloudThrottle.release();
                }
            case 9:
                try {
                    // Same flow as kind 8, for the app policy: fetch, verify against the later of
                    // now and the stored issuedAt, record the verification time, and store only a
                    // strictly newer policy.
                    String fetchPolicyToken2 = PolicyManager.fetchPolicyToken("https://cloud.example/v1/app-policy", "application/vnd.sampleapp.app-policy.v1+json, application/json;q=0.9");
                    if (fetchPolicyToken2 == null) {
                        return;
                    }
                    PolicyManager.loadStoredPolicies();
                    Object obj2 = PolicyManager.LOCK;
                    AppPolicy current2;
                    synchronized (obj2) {
                        current2 = PolicyManager.appPolicy;
                    }
                    long currentTimeMillis3 = System.currentTimeMillis() / 1000;
                    HashSet hashSet3 = PolicyParser.seenTokens;
                    long max2 = current2 != null ? Math.max(currentTimeMillis3, current2.issuedAt) : currentTimeMillis3;
                    VerificationResult verifyToken2 = PolicyParser.parseAppPolicy(fetchPolicyToken2, TrustedKeys.getKeyStore(), max2);
                    z = verifyToken2.payload != null;
                    if (!z) {
                        FileLog.b("zg.cloud app policy refused: ".concat(ProtocolStrings.tokenErrorName(verifyToken2.code)));
                        return;
                    }
                    Context context3 = r0_2.b;
                    SharedPreferences sharedPreferences3 = context3 == null ? null : context3.getSharedPreferences("zenlygram_cloud", 0);
                    if (sharedPreferences3 != null) {
                        long currentTimeMillis4 = System.currentTimeMillis();
                        sharedPreferences3.edit().putLong("zg.policy.verified_at@zenlygram.org", currentTimeMillis4 / 1000).apply();
                    }
                    AppPolicy appPolicy = (AppPolicy) verifyToken2.payload;
                    // Same ordering as kind 8; for example equal serials with equal issuedAt give
                    // 0, and nothing is stored.
                    if (current2 == null) {
                        i = 1;
                    } else if (appPolicy.serial != current2.serial) {
                        i = appPolicy.serial > current2.serial ? 1 : -1;
                    } else {
                        i = Long.compare(appPolicy.issuedAt, current2.issuedAt);
                    }
                    if (i <= 0) {
                        if (i < 0 || !AppPolicy.sameKeySets(appPolicy.primaryKeys, current2.primaryKeys)) {
                            return;
                        }
                        AppPolicy.sameKeySets(appPolicy.secondaryKeys, current2.secondaryKeys);
                        return;
                    }
                    // The swap and the token write happen under LOCK, and kind 10 is posted only
                    // after a new app policy has been stored.
                    synchronized (obj2) {
                        AppPolicy appPolicy2 = (AppPolicy) verifyToken2.payload;
                        PolicyManager.appPolicy = appPolicy2;
                        String str2 = appPolicy2.token;
                        Context context4 = r0_2.b;
                        if (context4 != null) {
                            sharedPreferences = context4.getSharedPreferences("zenlygram_cloud", 0);
                        }
                        if (sharedPreferences != null) {
                            sharedPreferences.edit().putString("zg.app.policy.v1@zenlygram.org", str2).apply();
                        }
                    }
                    AndroidUtilities.e3(new BackgroundTask(10));
                    return;
                } finally {
                    // Releases the throttle that kind 7 acquired, on every path out, so a later
                    // kind 7 can start another fetch.
                    PolicyManager.appThrottle.release();
                }
            case 10:
                wr.e().k(1514605569);
                return;
            case 12:
                int callState = Call.activeState;
            case 11:
                return;
            case 13:
                CallbackKind[] callbackKinds = CallbackKind.ALL;
                return;
            case 14:
                try {
                    // Without an application context there is no files directory to clean, so
                    // nothing is done.
                    Context context5 = r0_2.b;
                    if (context5 == null) {
                        return;
                    }
                    File file = new File(context5.getFilesDir(), "zenlygram-customer");
                    // Only a directory is cleaned; a plain file with that name or a missing path
                    // is left alone.
                    if (file.isDirectory()) {
                        boolean z3 = true;
                        listFiles = file.listFiles();
                        if (listFiles != null) {
                            // The &= keeps going after a failed delete, so every entry is tried;
                            // only direct children are removed, so a non-empty subdirectory makes
                            // its own delete fail.
                            for (File file2 : listFiles) {
                                z3 &= file2.delete();
                            }
                        }
                        // The directory itself is deleted only if every child went; when listFiles
                        // returns null only the directory delete is tried, and any failure is
                        // logged.
                        if (!z3 || !file.delete()) {
                            FileLog.d("zg analytics: the earlier queue directory was not removed");
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Throwable th2) {
                    FileLog.d("zg analytics: the earlier queue was not removed (" + th2.getClass().getSimpleName() + ")");
                    return;
                }
            case 15:
                try {
                    // The createState flag lets wr.e().b run only while createState is still
                    // false, so later runs of kind 15 skip it.
                    if (!VaultUtil.createState) {
                        VaultUtil.createState = true;
                        wr.e().b(VaultUtil.cache, 1514605570);
                    }
                    // The legacy consent store is migrated before any UI check, so it happens even
                    // when there is no activity to show a screen in.
                    ConsentManager.migrateLegacyStore();
                    LaunchActivity launchActivity = LaunchActivity.instance;
                    if (launchActivity == null || launchActivity.isFinishing()) {
                        return;
                    }
                    View view = UpdateGate.updateBlockView;
                    // Nothing is pushed while the update block view is attached to a parent.
                    if (view == null || view.getParent() == null) {
                        int i6 = q00.s0;
                        // Uses account q00.s0 and stops when q00.i(i6).p() is false or lastState
                        // already equals that account.
                        if (!q00.i(i6).p() || VaultUtil.lastState == i6) {
                            return;
                        }
                        // Statuses 3 and 5 always go on to the checks below; status 4 does so only
                        // while updating is false, and it sets updating before pushing, so a later
                        // run with status 4 pushes nothing. Other statuses stop here.
                        int i7 = ConsentManager.buildConsentState(i6).status;
                        boolean z4 = i7 == 4;
                        boolean z5 = i7 == 3 || i7 == 5;
                        if (z5 || (z4 && !VaultUtil.updating)) {
                            org.telegram.ui.ActionBar.INavigationLayout K = launchActivity.K();
                            if (K != null) {
                                List fragmentStack = K.getFragmentStack();
                                if (fragmentStack == null) {
                                    z = false;
                                } else {
                                    // Scans the whole stack for a VaultSettingsFragment in
                                    // lockMode; finding one means such a screen is already on the
                                    // stack, and nothing is pushed.
                                    Iterator it = fragmentStack.iterator();
                                    while (true) {
                                        if (!it.hasNext()) {
                                            z = false;
                                            break;
                                        }
                                        BaseFragment baseFragment = (BaseFragment) it.next();
                                        if ((baseFragment instanceof VaultSettingsFragment) && ((VaultSettingsFragment) baseFragment).lockMode) {
                                            z = true;
                                            break;
                                        }
                                    }
                                }
                                if (z) {
                                    return;
                                }
                                BaseFragment lastFragment = K.getLastFragment();
                                // Also skips when the top fragment is missing, is an fe0 or c60,
                                // or has no parent activity.
                                if (lastFragment == null || (lastFragment instanceof fe0) || (lastFragment instanceof c60) || lastFragment.getParentActivity() == null) {
                                    return;
                                } else {
                                    if (z4) {
                                        VaultUtil.updating = true;
                                    }
                                    // The cast below assumes K is an ActionBarLayout; a failing
                                    // cast, like any other throw in this case, is caught and
                                    // logged.
                                    VaultSettingsFragment vaultSettingsFragment = new VaultSettingsFragment(true);
                                    org.telegram.ui.ActionBar.o4_2 params = new org.telegram.ui.ActionBar.o4_2(vaultSettingsFragment);
                                    params.c = true;
                                    params.d = false;
                                    ((ActionBarLayout) K).Y(params);
                                    return;
                                }
                            }
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Throwable th3) {
                    FileLog.g(th3);
                    return;
                }
            case 16:
                wr.e().k(1514605570);
                return;
            case 17:
                wr.e().k(1514605570);
                return;
            case 18:
                // Walks slots 0 to 3, clearing the SharedDialogCache entry of each slot, and calls
                // wr.f(i).k(3) only for slots where q00.i(i).p() is true; entries needs at least
                // four elements.
                int i8 = 0;
                while (i8 < 4) {
                    SharedDialogCache.entries[i8] = null;
                    if (q00.i(i8).p()) {
                        NotificationCenter f = wr.f(i8);
                        f.k(3);
                    }
                    i8++;
                }
                return;
            case 19:
                // hy.t() runs first; hy.x is set and hy.y() called only when hy.s is non-empty,
                // and r0_2.s() runs in either case.
                int i9 = AppStartReceiver.a;
                hy.t();
                if (hy.s.length() > 0) {
                    hy.x = true;
                    hy.y();
                }
                r0_2.s();
                return;
            case 20:
                r0_2.s();
                return;
            case 21:
                // With push services present a token is requested; otherwise hy.h gets a fixed
                // marker string and sendRegistrationToServer is called with 2 and null.
                if (((qs) r0_2.i()).hasServices()) {
                    ((qs) r0_2.i()).onRequestPushToken();
                    return;
                }
                if (BuildVars.a) {
                    FileLog.b("No valid Google Play Services APK found.");
                }
                hy.h = "__NO_GOOGLE_PLAY_SERVICES__";
                PushListenerController.sendRegistrationToServer(2, null);
                return;
            case 22:
                return;
            case 23:
                i = 0;
                // Same four slots as kind 18: for each slot where q00.i(i).p() is true, it resumes
                // that slot's ConnectionsManager and queues an r4_2 job with argument 3 on
                // Utilities.e.
                while (i < 4) {
                    if (q00.i(i).p()) {
                        ConnectionsManager.getInstance(i).resumeNetworkMaybe();
                        org.telegram.messenger.y4_2 r = org.telegram.messenger.y4_2.r(i);
                        Utilities.e.c(new org.telegram.messenger.r4_2(r, 3));
                    }
                    i++;
                }
                return;
            case 24:
                wr.e().k(259);
                return;
            case 25:
                KeepAliveJob.a();
                return;
            case 26:
                // Returns when a start is already flagged in b or a job object exists in a, so a
                // run while either is set enqueues nothing.
                if (KeepAliveJob.b || KeepAliveJob.a != null) {
                    return;
                }
                try {
                    if (BuildVars.a) {
                        FileLog.b("starting keep-alive job");
                    }
                    // b is set under lock c before the work is enqueued with job id 1000; an
                    // exception from enqueuing is swallowed.
                    synchronized (KeepAliveJob.c) {
                        KeepAliveJob.b = true;
                    }
                    JobIntentService.enqueueWork(r0_2.b, KeepAliveJob.class, 1000, new Intent());
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 27:
                bc_2.d(false);
                return;
            case 28:
                try {
                    // A missing BatteryManager or any throw while reading the property yields -1.
                    BatteryManager batteryManager = (BatteryManager) r0_2.b.getSystemService("batterymanager");
                    i = batteryManager != null ? batteryManager.getIntProperty(4) : -1;
                } catch (Throwable th4) {
                    FileLog.g(th4);
                    i = -1;
                }
                // bc_2.l and bc_2.m are written on every run, before the range check.
                bc_2.l = SystemClock.elapsedRealtime();
                bc_2.m = false;
                // Only readings from 0 to 100 are accepted; the -1 from the failure paths returns
                // here.
                if (i < 0 || i > 100) {
                    return;
                }
                bc_2.l = SystemClock.elapsedRealtime();
                // Kind 27 is posted only on a change: a stored 80 with a reading of 79 stores 79
                // and posts it, while a second reading of 79 posts nothing.
                if (bc_2.k != i) {
                    bc_2.k = i;
                    AndroidUtilities.e3(new BackgroundTask(27));
                    return;
                }
                return;
            default:
                wr.e().k(274);
                return;
        }
    }

    public BackgroundTask(Object owner, int i) {
        this.kind = i;
    }
}
