/*
 * Holds the static state around the lock's biometric prompt. register hooks foreground changes,
 * lock-state notifications and activity tracking on its first call, and adds each listener once.
 * cancelAuth tears down the current prompt, runs its pending action and tells every registered
 * listener.
 */
package app.passcode;

import android.app.Application;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.c0_2;

import app.consent.ReminderTask;
import app.notify.NotificationObserver;

import biometrics.PromptSession;

import java.util.ArrayList;

import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.AppContext;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.SessionContext;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.Wallet.BiometricCallback;

/**
 * Central orchestrator for the biometric replacement lock.
 *
 * Wires the process-wide foreground, notification and window hooks once (lazily), cancels the
 * in-flight prompt and notifies the registered listeners of each cancellation.
 */
public abstract class ZgLockManager {
	public static final ArrayList<LockListener> listeners = new ArrayList<>();
	public static BiometricCallback biometricCallback;
	public static int cancelCount;
	public static long lastCancelTime;

	public static final NotificationObserver executor = new NotificationObserver(12);

	public static boolean initialized;

	/** Wires lifecycle tracking once and registers a listener. */
	public static void register(LockListener listener) {
		// The hooks go in only on the first call, and later calls just add the listener. A missing
		// SessionContext is logged and not tried again.
		if (!initialized) {
			initialized = true;
			SessionContext detector = SessionContext.instance;
			if (detector != null) {
				detector.listeners.add(new ReminderTask(1));
			} else {
				FileLog.d("ZgLockForeground: no ForegroundDetector");
			}
			AccountNotifier.getInstance().addObserver(executor, AccountNotifier.lockStateChanged);
			// Lifecycle callbacks see only activities created afterwards, so an existing
			// LaunchActivity is handed to SecureWindowManager directly. The installed flag
			// prevents a second registration.
			if (!SecureWindowManager.installed) {
				SecureWindowManager.installed = true;
				Application application = AppContext.application;
				if (application != null) {
					application.registerActivityLifecycleCallbacks(new ActivityTracker());
				}
				LaunchActivity activity = LaunchActivity.instance;
				if (activity != null) {
					SecureWindowManager.trackActivity(activity);
				}
			}
		}
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Cancels the in-flight biometric prompt, runs its pending action and notifies listeners.
	 */
	public static void cancelAuth(int reason) {
		cancelCount++;
		PromptSession prompt = LockBiometrics.currentPrompt;
		Runnable action = LockBiometrics.promptAction;
		// Both fields are cleared before anything runs, so a nested cancelAuth from the action or
		// a listener finds no prompt to cancel again.
		LockBiometrics.currentPrompt = null;
		LockBiometrics.promptAction = null;

		if (prompt != null) {
			try {
				FragmentManager manager = (c0_2) prompt.fragmentManager;
				if (manager == null) {
					Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
				} else {
					androidx.biometric.q_2 fragment = (androidx.biometric.q_2) manager.findFragmentByTag("androidx.biometric.BiometricFragment");
					if (fragment == null) {
						Log.e("BiometricPromptCompat", "Unable to cancel authentication. BiometricFragment not found.");
					} else {
						fragment.N(3);
					}
				}
			} catch (Throwable error) {
				// A failure while finding or cancelling the prompt is only logged, so the pending
				// action and the listeners still run.
				FileLog.d("ZgLockBiometrics: cancel failed: ".concat(error.getClass().getSimpleName()));
			}
		}
		if (action != null) {
			action.run();
		}
		// The copy lets listeners register during the callback. Each listener is isolated, so one
		// that throws does not stop the rest.
		for (LockListener listener : new ArrayList<>(listeners)) {
			try {
				listener.onAuthCancelled();
			} catch (Throwable error) {
				FileLog.error(error);
			}
		}
	}
}
