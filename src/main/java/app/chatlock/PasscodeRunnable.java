/*
 * Runnable with two behaviours chosen by the constructor used. Kind 0 pushes a page of callback
 * options onto the PasscodeDialog. Kind 1 calls ChatLockStore.unlockAll(); if it returns true, it
 * resets LockThrottle and runs onSuccess, and otherwise it shows an error on the dialog.
 */
package app.chatlock;

import app.passcode.LockThrottle;
import app.passcode.PasscodeDialog;
import app.passcode.PasscodeOptions;
import app.ui.callbacks.RunnableWrapper;

import org.telegram.messenger.qc_2;

public final class PasscodeRunnable implements Runnable {
  public final int kind;
  public final Runnable onSuccess;
  public final PasscodeDialog host;

  /**
   * Argument order alone picks the kind: (host, onSuccess) gives 0, and (onSuccess, host) gives 1.
   */
  public PasscodeRunnable(PasscodeDialog host, Runnable onSuccess) {
    this.kind = 0;
    this.host = host;
    this.onSuccess = onSuccess;
  }

  public PasscodeRunnable(Runnable onSuccess, PasscodeDialog host) {
    this.kind = 1;
    this.onSuccess = onSuccess;
    this.host = host;
  }

  @Override
  public void run() {
    int kind = this.kind;
    PasscodeDialog host = this.host;
    Runnable onSuccess = this.onSuccess;

    switch (kind) {
      case 0: {
        var options = PasscodeOptions.newCallbackOptions(0, new RunnableWrapper(5, onSuccess));
        String hint = qc_2.N0(2131742511, null);
        String key = qc_2.N0(2131742512, null);
        options.hint = hint;
        options.key = key;
        // The message and the subtitle share one looked-up string.
        options.message = options.subtitle = qc_2.N0(2131742510, null);
        host.pushPage(options);
        return;
      }
      default:
        if (ChatLockStore.unlockAll()) {
          LockThrottle.resetAll();
          onSuccess.run();
        } else {
          host.showError(qc_2.N0(2131742514, null));
        }
        return;
    }
  }
}
