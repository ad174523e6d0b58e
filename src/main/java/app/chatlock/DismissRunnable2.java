/*
 * Runnable that first force-dismisses its PasscodeDialog host and then runs the stored
 * ChatLockRunnable, so the action starts only after forceDismiss has returned.
 */
package app.chatlock;

import app.dispatch3.ChatLockRunnable;
import app.passcode.PasscodeDialog;

public final class DismissRunnable2 implements Runnable {
  public final int kind;
  public final PasscodeDialog host;
  public final ChatLockRunnable action;

  public DismissRunnable2(PasscodeDialog host, ChatLockRunnable action, int kind) {
    this.kind = kind;
    this.host = host;
    this.action = action;
  }

  @Override
  public void run() {
    host.forceDismiss();
    action.run();
  }
}
