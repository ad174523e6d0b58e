package app.chatinfo2;

import android.os.SystemClock;

import java.util.ArrayList;

import callbacks.BatchSender;

// ============ Data holders ============

/** Pending channels.getMessages(channel, [1]) request and the callbacks waiting for its result */
public final class PendingRequest {
    /**
     * Compared against the 60-second reuse window in ChannelDates. elapsedRealtime is monotonic,
     * so changes to the wall clock do not affect the age.
     */
    public final long createdAt = SystemClock.elapsedRealtime();
    public final ArrayList<BatchSender> waiters = new ArrayList<>();
}
