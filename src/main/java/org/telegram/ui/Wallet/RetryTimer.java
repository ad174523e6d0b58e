/*
 * Back-off scheduler for one account's repeated request. While active, retry() posts delayedTask
 * after the next delay in RETRY_DELAYS. stop() deactivates it, cancels both posted tasks and
 * cancels any network request still in flight.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.ui.RetryOwner;

public final class RetryTimer {

  public static final long[] RETRY_DELAYS = new long[]{500L, 1000L, 3000L, 5000L, 10000L};

  public final int accountId;
  public final String tag;
  public final RetryOwner owner;

  public boolean active;
  public int requestId = -1;
  public int delayIndex;
  public int generation;
  public final TransactionPollRunnable immediateTask = new TransactionPollRunnable(this, 0);
  public final TransactionPollRunnable delayedTask = new TransactionPollRunnable(this, 1);

  public RetryTimer(int accountId, String tag, RetryOwner owner) {
    this.accountId = accountId;
    this.tag = tag;
    this.owner = owner;
  }

  public void stop() {
    active = false;
    generation++;
    AndroidUtilities.cancelRunOnUIThread(delayedTask);
    AndroidUtilities.cancelRunOnUIThread(immediateTask);
    // A requestId of -1 means no request is in flight; resetting it keeps a second stop() from
    // cancelling again.
    if (requestId >= 0) {
      ConnectionsManager.getInstance(accountId).cancelRequest(requestId, true);
      requestId = -1;
    }
  }

  /** Schedules the next attempt, stepping through {@link #RETRY_DELAYS} up to the last delay. */
  public void retry() {
    if (!active) return;
    // delayIndex stops at the last slot, so the delays run 500, 1000, 3000 and 5000 ms, and every
    // later call waits 10000 ms; nothing in this class moves it back down.
    long delay = RETRY_DELAYS[delayIndex];
    if (delayIndex < RETRY_DELAYS.length - 1) {
      delayIndex++;
    }
    AndroidUtilities.runOnUIThread(delayedTask, delay);
  }
}
