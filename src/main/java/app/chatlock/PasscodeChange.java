/*
 * Carries one access request and settles it from a boolean: false answers the DialogCallback with
 * choice 1 at once, and true hands every stored field plus that callback to
 * ContentRestrictionManager.requestAccess.
 */
package app.chatlock;

import org.telegram.ui.ActionBar.e2_2;

public final class PasscodeChange {
  public final ContentRestrictionManager host;
  public final DialogCallback callback;
  public final int currentAccount;
  public final long dialogId;
  public final int mode;
  public final e2_2 parentFragment;

  public PasscodeChange(
      ContentRestrictionManager host,
      DialogCallback callback,
      int currentAccount,
      long dialogId,
      int mode,
      e2_2 parentFragment) {
    this.host = host;
    this.callback = callback;
    this.currentAccount = currentAccount;
    this.dialogId = dialogId;
    this.mode = mode;
    this.parentFragment = parentFragment;
  }

  public void onResult(boolean allow_fragment_navigation) {
    var cb = callback;
    if (!allow_fragment_navigation) {
      cb.onChoice(1);
    } else {
      // The cast throws ClassCastException if parentFragment is not a BaseFragment.
      host.requestAccess(currentAccount, dialogId, mode, (org.telegram.ui.ActionBar.BaseFragment) parentFragment, cb);
    }
  }
}
