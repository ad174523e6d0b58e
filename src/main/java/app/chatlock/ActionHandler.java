/*
 * LockCallback that forwards a handled PasscodeDialog to its CallbackDispatcher owner as
 * onState(1), for kind 0 and any other kind alike.
 */
package app.chatlock;

import app.migration.CallbackDispatcher;
import app.passcode.LockCallback;
import app.passcode.PasscodeDialog;

public final class ActionHandler implements LockCallback {
  public final int kind;
  public final CallbackDispatcher owner;

  public ActionHandler(CallbackDispatcher owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public void handle(PasscodeDialog dialog) {
    switch (kind) {
      case 0:
        owner.onState(1);
        break;
      default:
        owner.onState(1);
        break;
    }
  }
}
