/*
 * Pairs a CallbackRunnable with its creation time from SystemClock.elapsedRealtime, which
 * wall-clock changes do not affect.
 */
package app.chatlock;

import android.os.SystemClock;

import vault.CallbackRunnable;

public final class TimestampedRef {
  public final CallbackRunnable target;
  public final long createdAt;

  public TimestampedRef(CallbackRunnable target) {
    this.target = target;
    createdAt = SystemClock.elapsedRealtime();
  }
}
