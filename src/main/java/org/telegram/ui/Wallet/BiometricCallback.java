package org.telegram.ui.Wallet;

/**
 * The pending action of a biometric prompt that ZgLockManager keeps; the lock observer cancels it
 * on the UI thread when the lock state changes.
 */
public interface BiometricCallback extends Runnable {
}
