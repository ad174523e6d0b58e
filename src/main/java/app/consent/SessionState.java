package app.consent;

import app.dispatch3.RecordingTask;

/**
 * Mutable session state: current key, generation counter, flags, backoff,
 * timestamps and the pending account deletion.
 */
public final class SessionState {

    public long generation;
    public boolean flagged;
    public boolean in_flight;
    public boolean dirty;
    public boolean removed;
    public boolean closed;
    public boolean marked;

    public BackoffState backoff;
    public BackoffState pending_backoff;

    public boolean locked;

    /** Set when the consent sync was (re)configured: the slot's next sync starts over. */
    public boolean reconnectPolicy;

    public long retry_at;

    public long last_sync_time;

    public long last_update;
    public String prev_key;
    public String next_key;
    public String current_key;

    public androidx.emoji2.text.j_2 textCache;

    /** 0 until the session starts. */
    public long session_start;

    /** Pending account deletion; null when none. */
    public AccountDeleteTask delete_controller;

    /** Swap to alt, advance generation, reset the per-key state. */
    public void resetTo(String alt) {
        current_key = alt;
        // generation grows by one on every reset, even a reset to the same key.
        generation += 1;
        dirty = false;
        flagged = false;
        closed = false;
        marked = false;
        in_flight = false;
        prev_key = null;
        next_key = null;
        last_update = -1L;
        backoff = pending_backoff = BackoffState.NONE;
        retry_at = 0L;
    }

    /**
     * Resets the session for the given id and cancels a pending account deletion,
     * including its scheduled retry.
     */
    public void startAttempt(long item_id) {
        // current_key is null after this call.
        resetTo(null);
        last_sync_time = item_id;
        removed = false;
        locked = false;
        session_start = 0L;
        // Setting cancelled makes the task's deleteAccount return without sending. Any scheduled
        // retry is removed and its reference cleared.
        AccountDeleteTask controller = delete_controller;
        if (controller != null) {
            controller.cancelled = true;
            RecordingTask scheduled = controller.scheduled;
            if (scheduled != null) {
                org.telegram.messenger.e0_2.r(scheduled);
                controller.scheduled = null;
            }
        }
        // This runs even when no task was pending, so the field is always null afterwards.
        delete_controller = null;
    }
}
