/*
 * Runnable with two modes: mode 0 passes the stored text and number to the fragment's static query
 * handler, and any other mode clears the fragment's pending task and starts a load of the text
 * through the fragment's loader, using the number as the account.
 */
package org.telegram.ui.Wallet;

import org.telegram.ui.MessageUpdateEvent;

public final class RunnableTask implements Runnable {
  public final int mode;
  public final WalletFragment owner;
  public final String text;
  public final int value;

  public RunnableTask(WalletFragment owner, String text, int value, final int mode) {
    this.mode = mode;
    this.owner = owner;
    this.text = text;
    this.value = value;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0 -> WalletFragment.handleQuery(owner, text, value);
      default -> {
        // pendingTask is cleared before the load starts, so the fragment no longer refers to this
        // task once it has run.
        owner.pendingTask = null;
        loaders.QueryLoader adapter = owner.loader;
        int localAccount = value;
        MessageUpdateEvent callback = new MessageUpdateEvent(owner, localAccount, 8);
        adapter.load(text, true, false, false, false, false, 0L, false, 0, localAccount, 0L, callback);
      }
    }
  }
}
