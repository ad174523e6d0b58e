package app.chatlock;

import org.telegram.ui.Components.lz;

/**
 * Dispatches a dialog choice to its target.
 */
public final class DialogCallback {
  /** 0 = {@link ChatLockGate}, otherwise an {@link lz} that runs on choice 0. */
  public final int type;
  public final Object target;

  public DialogCallback(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  public final void onChoice(int which) {
    switch (type) {
      case 0: {
        ChatLockGate g = (ChatLockGate) target;
        // unlockRequested is cleared even when the gate is already destroyed.
        g.unlockRequested = false;
        if (!g.destroyed) {
          // Only choices 0 and 1 act; any other value leaves the gate as it is.
          if (which == 0) {
            g.refresh(true);
          } else if (which == 1) {
            g.closeFragment();
          }
        }
        break;
      }
      default: {
        lz gen = (lz) target;
        // Only choice 0 runs the target; other choices do nothing.
        if (which == 0) gen.run();
        break;
      }
    }
  }
}
