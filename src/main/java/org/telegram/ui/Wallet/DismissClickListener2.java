/*
 * Click listener that dismisses the sheet held in slot 0 of a shared array.
 */
package org.telegram.ui.Wallet;

import android.view.View;

public final class DismissClickListener2 implements View.OnClickListener {
    public final int mode;
    /**
     * Slot 0 is read on each click, so the sheet dismissed is whichever one is stored there when
     * the click happens.
     */
    public final WalletSheet2[] buttons;

    /** Dismisses the first sheet of the array on click. */
    public DismissClickListener2(WalletSheet2[] wrappers, int mode) {
      this.mode = mode;
      this.buttons = wrappers;
    }

    @Override
    public void onClick(View v) {
      switch (this.mode) {
        case 0: {
          buttons[0].dismiss();
          break;
        }
        default: {
          buttons[0].dismiss();
          break;
        }
      }
    }
  }
