package org.telegram.ui;

import org.telegram.messenger.SendCallback;

/**
 * What a TON Connect approval ends in: the request's state and the URL to sign in with on success,
 * or null and an error text.
 */
public interface WalletCallbackHost extends SendCallback {
    /** The approval ended: result (null on failure) and error (null on success). */
    default void onComplete(Object result, String error) {
        onResult(result, error);
    }
}
