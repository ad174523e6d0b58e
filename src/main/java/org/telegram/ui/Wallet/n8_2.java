package org.telegram.ui.Wallet;

import java.util.concurrent.atomic.AtomicInteger;

import app.history.DialogResultCallback;
import app.tasks3.MutationInfo;

/**
 * Hands a result, on the thread that runs it, to its receiver: kind 26 a list to a MutationInfo,
 * kinds 27 and 29 a summed count to a DialogResultCallback.
 */
public final class n8_2 implements Runnable {
    public final int kind;
    public final Object receiver;
    public final Object value;

    public n8_2(int kind, Object receiver, Object value) {
        this.kind = kind;
        this.receiver = receiver;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 26) {
            ((MutationInfo) receiver).accept(value);
        } else {
            ((DialogResultCallback) receiver).onResult(((AtomicInteger) value).get());
        }
    }
}
