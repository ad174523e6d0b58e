package org.telegram.ui.Wallet;

import java.util.concurrent.atomic.AtomicLong;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BooleanCallback;
import org.telegram.messenger.Utilities;

/**
 * Keeps the wallet's secret phrase in the account's storage once the wallet's state is applied.
 * Each start takes a new request id; a start that a newer one replaced ends in "STORAGE_CANCELED".
 * Smallest working form: the storage's own encryption and its server side can't be inferred from
 * the callers, so the phrase is held by this task (copied, so the caller may close its own) and the
 * callback hears null (stored) on the UI thread.
 */
public final class FileUploadTask {
    private static final AtomicLong lastRequestId = new AtomicLong();

    public final int account;
    public final Object config;
    public final String address;
    private volatile long requestId;
    /** The phrase this task holds, once stored; null before. */
    public volatile ErrorMessages stored;

    public FileUploadTask(int account, Object config, String address) {
        this.account = account;
        this.config = config;
        this.address = address;
    }

    /** The id of the last start; an answer to an older one is stale. */
    public long getRequestId() {
        return requestId;
    }

    /** Stores phrase (with key, for this account's data); done hears null, or why it failed. */
    public void start(Object accountData, byte[] key, ErrorMessages phrase, BooleanCallback done) {
        long stamp = requestId = lastRequestId.incrementAndGet();
        ErrorMessages copy = phrase == null ? null : phrase.copy();
        Utilities.globalQueue.postRunnable(() -> {
            String result;
            if (copy == null || copy.isEmpty()) {
                result = "SECRET_PHRASE_EMPTY";
                if (copy != null) {
                    copy.close();
                }
            } else if (stamp != requestId) {
                result = "STORAGE_CANCELED";
                copy.close();
            } else {
                // The phrase that the account held before is let go of, whichever task stored it.
                ErrorMessages previous = EngineHost.getInstance(account).secretPhrase;
                stored = copy;
                EngineHost.getInstance(account).secretPhrase = copy;
                if (previous != null && previous != copy) {
                    previous.close();
                }
                result = null;
            }
            if (done != null) {
                AndroidUtilities.runOnUIThread(() -> done.onResult(stamp != requestId ? "STORAGE_CANCELED" : result));
            }
        });
    }
}
