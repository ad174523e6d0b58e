package app.chatlock;

import android.os.SystemClock;

import app.vault.VaultEntry;

public final class TimestampedRef {
  public final VaultEntry target;
  public final long createdAt;

  public TimestampedRef(VaultEntry target) {
    this.target = target;
    // elapsedRealtime is monotonic and counts deep sleep, so wall-clock changes do not skew the
    // age.
    createdAt = SystemClock.elapsedRealtime();
  }
}
