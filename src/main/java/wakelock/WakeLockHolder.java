package wakelock;

import android.content.Context;
import android.os.PowerManager;

/**
 * A counted wake lock: each acquire is one hold, released one by one; a timeout forces the holds
 * off (DispatchRunnable kind 4). All of it under syncLock.
 */
public class WakeLockHolder {
    public final Object syncLock = new Object();
    public final String tag;
    public final PowerManager.WakeLock wakeLock;
    public int heldCount;

    public WakeLockHolder(Context context, String tag) {
        this.tag = tag;
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        wakeLock.setReferenceCounted(false);
    }

    public void acquire() {
        synchronized (syncLock) {
            if (heldCount++ == 0) {
                wakeLock.acquire();
            }
        }
    }

    public boolean isHeld() {
        synchronized (syncLock) {
            return heldCount > 0;
        }
    }

    /** Drops one hold; the lock goes with the last one. */
    public void releaseInternal() {
        synchronized (syncLock) {
            if (heldCount > 0 && --heldCount == 0 && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /** Drops every hold but one, which the caller then releases. */
    public void forceRelease() {
        synchronized (syncLock) {
            if (heldCount > 1) {
                heldCount = 1;
            }
        }
    }
}
