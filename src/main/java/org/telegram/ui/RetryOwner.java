package org.telegram.ui;

import org.telegram.tgnet.TLObject;

/** Owner of a retry loop: told once a poll finds what it waits for. */
public interface RetryOwner {
    void onResult(TLObject response);
}
