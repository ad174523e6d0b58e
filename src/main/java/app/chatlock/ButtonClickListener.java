/*
 * One listener class serves several PasscodeView buttons, and buttonId picks the ChatLockGate
 * action: 1 calls requestUnlock(2), and any other id, including 2, closes the fragment.
 */
package app.chatlock;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
  public final int buttonId;
  public final ChatLockGate controller;

  public ButtonClickListener(ChatLockGate controller, int buttonId) {
    this.buttonId = buttonId;
    this.controller = controller;
  }

  @Override
  public void onClick(View view) {
    switch (buttonId) {
      case 0:
        controller.closeFragment();
        break;
      case 1:
        controller.requestUnlock(2);
        break;
      default:
        controller.closeFragment();
        break;
    }
  }

}
