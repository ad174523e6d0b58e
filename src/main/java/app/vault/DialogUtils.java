/*
 * Builds the PasscodeOptions for the vault's passcode pages and shows alerts, snackbars, biometric
 * or alert confirmations and the hidden-chats fragment, checking before each display that the host
 * activity or fragment is still usable. The build methods only fill in localized texts and wrap
 * the caller's callback or Runnable in adapter objects. Nothing appears until a caller passes the
 * options to PasscodeDialog.show, as showRecoveryDialog does with buildRecoveryDialog. Vault state
 * comes from SecretVault's shared preferences: the "recovery" bits, the stored "cred_meta" string
 * and the "enabled" flag that proceed clears. Failures while building an alert or snackbar are
 * logged through FileLog and are not thrown.
 */
package app.vault;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.SparseArray;

import app.actions2.RowHint;
import app.consent.ConsentManager2;
import app.consent.EventFactory;
import app.migration.CallbackDispatcher;
import app.passcode.LockBiometrics;
import app.passcode.LockScope;
import app.passcode.LockThrottle;
import app.passcode.PasscodeDialog;
import app.passcode.PasscodeOptions;
import app.settings.Settings2;
import app.settings2.SettingsFragment;
import app.ui.callbacks.RunnableWrapper;
import app.util.MultiRoleAdapter;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.hx;

public abstract class DialogUtils {
	public static boolean shown;
	public static final SparseArray pendingDialogs = new SparseArray<>();

	/**
	 * Builds the master-lock page. The stored master type picks the title, with type 0 getting the
	 * first string and any other value the second. One string fills both message and subtitle, and
	 * the caller's callback reaches the options wrapped as ItemFactoryAlt(callback, 1).
	 */
	public static PasscodeOptions buildDialog(ResultCallback2 callback) {
		int type = LockThrottle.getMasterType();
		i2.a0_2 validator = new i2.a0_2(2);
		ItemFactoryAlt listener = new ItemFactoryAlt(callback, 1);
		PasscodeOptions options = PasscodeOptions.newValidatedOptions(type, LockScope.MASTER, validator, listener);
		options.title = LocaleController.N0(type == 0 ? 2131742537 : 2131742538, null);
		options.message = options.subtitle = LocaleController.N0(2131741823, null);
		options.cancelAction = new MultiRoleAdapter(24);
		return options;
	}

	/**
	 * Opens HiddenChatsFragment for account only when the host fragment is not finished, still has
	 * an activity, and AccountCache reports the account active. Otherwise it does nothing.
	 */
	public static void showFragment(hx fragment, int account) {
		if (!fragment.isFinished && fragment.getParentActivity() != null && AccountCache.isAccountActive(account)) {
			fragment.presentFragment(new HiddenChatsFragment(account));
		}
	}

	/**
	 * Without biometrics it shows a two-button alert: one button has no listener and the other
	 * runs runnable through RunnableWrapper(1, runnable). With biometrics it prompts instead and
	 * hands runnable and the activity to a CallbackDispatcher. The early return keeps the two
	 * paths exclusive, so runnable is never wired twice.
	 */
	public static void showConfirm(Runnable runnable, PasscodeDialog passcodeDialog) {
		Activity activity = passcodeDialog.activity;
		if (!LockBiometrics.isAvailable()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			String title = LocaleController.N0(2131741800, null);
			// Title and message are written straight into the builder's underlying alert fields,
			// not through builder methods.
			t1_2 alert = builder.a;
			alert.R = title;
			alert.T = LocaleController.N0(2131741818, null);
			builder.h(LocaleController.N0(2131752589, null), null);
			builder.k(LocaleController.N0(2131741832, null), new RunnableWrapper(1, runnable));
			builder.p();
			return;
		}
		LockBiometrics.prompt(activity, LocaleController.N0(2131741817, null), false,
				new CallbackDispatcher(2, runnable, activity));
	}

	/**
	 * The title and help text both depend on one bit of the "recovery" preference. The forgot and
	 * secondary actions receive the same fragment and runnable and differ only in which
	 * VaultActionCallback constructor builds them. The page is cancelable.
	 */
	public static PasscodeOptions buildRecoveryDialog(BaseFragment fragment, Runnable runnable) {
		SharedPreferences preferences = SecretVault.getPrefs();
		int recovered = 0;
		// Tests only the bit with value 2. For example, a stored 3 or 2 selects the alternate
		// texts, while 1 or a missing key (default 0) selects the default pair.
		if ((preferences.getInt("recovery", 0) & 2) != 0) {
			recovered = 1;
		}
		String title = LocaleController.N0(recovered != 0 ? 2131741824 : 2131741800, null);
		String helpText = LocaleController.N0(recovered != 0 ? 2131741825 : 2131741801, null);
		PasscodeOptions passcodeOptions = new PasscodeOptions(2);
		passcodeOptions.title = title;
		passcodeOptions.helpText = helpText;
		String tag = LocaleController.N0(2131741806, null);
		VaultActionCallback forgotAction = new VaultActionCallback(fragment, runnable);
		passcodeOptions.tag = tag;
		passcodeOptions.forgotAction = forgotAction;
		String caption = LocaleController.N0(2131741802, null);
		VaultActionCallback secondaryAction = new VaultActionCallback(1, runnable, fragment);
		passcodeOptions.caption = caption;
		passcodeOptions.cancelable = true;
		passcodeOptions.secondaryAction = secondaryAction;
		return passcodeOptions;
	}

	/**
	 * A null runnable is treated as nothing to do.
	 */
	public static void runSafely(Runnable runnable) {
		if (runnable != null) {
			runnable.run();
		}
	}

	/**
	 * Logs screen-view event 16 under UserConfig.s0 before building a callback-only page whose
	 * callback runs runnable via RunnableWrapper(2, runnable). inputType is set after
	 * construction, so it overrides whatever newCallbackOptions chose.
	 */
	public static PasscodeOptions buildOkDialog(Runnable runnable) {
		ConsentManager2.logEvent(UserConfig.s0, EventFactory.screenViewEvent(16));
		PasscodeOptions options = PasscodeOptions.newCallbackOptions(0, new RunnableWrapper(2, runnable));
		options.inputType = 1;
		return options;
	}

	/**
	 * Shows a one-button alert with no listener. A null or finishing activity is a no-op, and any
	 * Throwable from building or showing is logged, so callers need no error handling.
	 */
	public static void showAlert(Activity activity, String title, String message) {
		if (activity != null && !activity.isFinishing()) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				t1_2 alert = builder.a;
				alert.R = title;
				alert.T = message;
				builder.k(LocaleController.N0(2131747830, null), null);
				builder.p();
				return;
			} catch (Throwable throwable) {
				FileLog.g(throwable);
				return;
			}
		}
	}

	/**
	 * The bulletin is shown only on an attached, unfinished fragment, and any Throwable it raises
	 * is logged rather than propagated.
	 */
	public static void showSnackbar(int icon, String text, BaseFragment baseFragment) {
		if (baseFragment != null && baseFragment.getParentActivity() != null && !baseFragment.isFinished) {
			try {
				BulletinFactory.b0(baseFragment).R(icon, 36, text).k();
				return;
			} catch (Throwable throwable) {
				FileLog.g(throwable);
				return;
			}
		}
	}

	/**
	 * Uses showAlert with a fixed title. The message switches on whether the secret-code setting
	 * is enabled, and a fragment with no activity shows nothing.
	 */
	public static void showNetworkError(SettingsFragment settingsFragment) {
		if (settingsFragment.getParentActivity() == null) {
			return;
		}
		Activity parentActivity = settingsFragment.getParentActivity();
		String title = LocaleController.N0(2131741955, null);
		showAlert(parentActivity, title,
				LocaleController.N0(!Settings2.secretVaultUseSecretCode.isEnabled() ? 2131741810 : 2131741956, null));
	}

	/**
	 * A null or detached fragment is ignored, so in that case runnable is never attached to any
	 * dialog.
	 */
	public static void showRecoveryDialog(BaseFragment baseFragment, Runnable runnable) {
		if (baseFragment != null && baseFragment.getParentActivity() != null) {
			PasscodeDialog.show(baseFragment.getParentActivity(), buildRecoveryDialog(baseFragment, runnable));
		}
	}

	/**
	 * The vault's next step once its credential is confirmed: the recovery dialog while the vault
	 * needs recovery, else the vault is turned off (its credential is kept). done runs after.
	 */
	public static void proceed(BaseFragment fragment, Runnable done) {
		if (SecretVault.needsRecovery()) {
			// done is handed to the completion task instead of being run here. Returning at once
			// leaves the enabled flag untouched while recovery is pending.
			showRecoveryDialog(fragment, new VaultCompletionTask(fragment, done, 2));
			return;
		}
		// apply updates the in-memory preferences immediately, so any preference read made by the
		// refresh and listener calls that follow already sees false.
		SecretVault.getPrefs().edit().putBoolean("enabled", false).apply();
		SecretVault.refreshEnabled();
		SecretVault.notifyListeners();
		done.run();
	}

	/** The page on which a new vault credential is entered and confirmed. */
	public static PasscodeOptions buildSetupDialog(app.passcode.PasscodeCallback callback) {
		// Uses mode 0 and sets only the title. Every other field keeps what newCallbackOptions
		// gave it.
		PasscodeOptions options = PasscodeOptions.newCallbackOptions(0, callback);
		options.title = LocaleController.N0(2131741954, null);
		return options;
	}

	/**
	 * Builds the vault credential page. The stored "cred_meta" supplies the lock type through
	 * LockThrottle.typeFromMeta and, through its suffix, the passcode marker. Mode 1 gets a fixed
	 * subtitle and message and no pending action. Any other mode uses the caller's subtitle when
	 * it is non-null and adds a pending action that wraps callback as ItemFactoryAlt(callback, 0).
	 * Cancel goes to a RowHint carrying mode and fragment.
	 */
	public static PasscodeOptions buildCredentialsDialog(int mode, BaseFragment fragment, String subtitle,
			ResultCallback2 callback) {
		ConsentManager2.logEvent(UserConfig.s0, EventFactory.screenViewEvent(14));
		int type = LockThrottle.typeFromMeta(SecretVault.getPrefs().getString("cred_meta", null));
		MultiRoleAdapter validator = new MultiRoleAdapter(25);
		ItemFactoryAlt listener = new ItemFactoryAlt(callback, 2);
		PasscodeOptions options = PasscodeOptions.newValidatedOptions(type, LockScope.VAULT, validator, listener);
		options.inputType = 1;
		// The key is read a second time here. For example, "x:1" sets passcode to "vault", while
		// "x:0" or a missing key leave it null.
		String meta = SecretVault.getPrefs().getString("cred_meta", null);
		// a ":1" suffix marks credentials stored with the vault flag
		String passcode = meta != null && meta.endsWith(":1") ? "vault" : null;
		// Every mode except 2 is numeric. For example, mode 0 or 1 gives true and mode 2 gives
		// false.
		boolean numeric = mode != 2;
		String errorText = LocaleController.N0(2131741839, null);
		options.passcode = passcode;
		options.numeric = numeric;
		options.errorText = errorText;
		options.footerText = null;
		options.cancelAction = new RowHint(mode, fragment, 5);
		if (mode == 1) {
			options.message = options.subtitle = LocaleController.N0(2131742542, null);
		} else if (subtitle != null) {
			options.subtitle = subtitle;
			options.message = subtitle;
		}
		if (mode != 1) {
			options.setPendingAction(LocaleController.N0(2131742536, null), 1, new ItemFactoryAlt(callback, 0));
		}
		return options;
	}
}
