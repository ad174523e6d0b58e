/*
 * Runnable that carries one step of chat lock setup, chosen by mode. Mode 0 fills PasscodeOptions
 * with localized texts and a ChatLockSetup callback, then schedules an ActionTask of kind 17 with
 * a 250 ms delay. Mode 1 reposts the step as mode 2 on the crypto queue. Mode 2 sets the master
 * flag when a master key exists and hands the outcome to a ChatLockTask. Any other mode runs the
 * action and shows a done notice.
 */
package app.chatlock;

import app.passcode.LockBiometrics;
import app.passcode.LockThrottle;
import app.passcode.PasscodeDialog;
import app.passcode.PasscodeOptions;
import app.tasks3.ActionTask;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.zenlygram.android.R;

public final class ChatLockStep implements Runnable {

    public final SecurityFragment host;
    public final DeferredRunnable action;
    public final int mode;

    /**
     * Both constructors store the same three values; their argument order does not change
     * behaviour.
     */
    public ChatLockStep(DeferredRunnable action, SecurityFragment host, int mode) {
        this.mode = mode;
        this.action = action;
        this.host = host;
    }

    public ChatLockStep(SecurityFragment host, DeferredRunnable action, int mode) {
        this.mode = mode;
        this.host = host;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ChatLockSetup callback = new ChatLockSetup(action, host);
                int metaType = LockThrottle.getMasterType();
                PasscodeOptions options = PasscodeOptions.newCallbackOptions(
                    metaType, callback);
                String hint = LocaleController.N0(2131742511, null);
                String key = LocaleController.N0(2131742512, null);
                options.hint = hint;
                options.key = key;
                // message and subtitle receive the same string.
                options.message = options.subtitle = LocaleController.N0(2131742664, null);
                AndroidUtilities.f3(
                    new ActionTask(17, host, options), 250L);
                break;
            case 1:
                // The mode 2 work goes to PasscodeDialog's crypto queue instead of running here.
                PasscodeDialog.postToCryptoQueue(
                    new ChatLockStep(host, action, 2));
                break;
            case 2:
                // The boolean goes to ChatLockTask's silent field. False, when there is no master
                // key or the flag call returns false, makes that task show the error notice before
                // running the action. True runs the action with no notice.
                boolean verified = false;
                if (LockBiometrics.hasKey("master")) {
                    verified = LockThrottle.setMasterFlag(true);
                }
                AndroidUtilities.e3(new ChatLockTask(
                    verified, host, action));
                break;
            default:
                action.run();
                ChatLockDialogs.showNotice(R.raw.done,
                    LocaleController.N0(2131742545, null),
                    host);
                break;
        }
    }
}
