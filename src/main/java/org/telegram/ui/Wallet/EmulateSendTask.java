/*
 * Captures all arguments of an emulated send at construction, so the request can be deferred and
 * still skipped if cancelled before it runs; run and any cancelling code meet on this object's
 * lock.
 */
package org.telegram.ui.Wallet;

import app.animation.listeners.ClickAction;

import org.telegram.messenger.SendCallback;

/**
 * Starts an emulated send on the wallet engine unless the task has been cancelled,
 * keeping the runnable the engine hands back.
 */
public final class EmulateSendTask implements Runnable {

    /**
     * Volatile, so a cancel set from another thread is seen by run without taking the lock.
     */
    public volatile boolean cancelled;
    public Runnable sendRequest;
    public final EngineHost engineHolder;
    public final String toAddress;
    public final long amount;
    public final String comment;
    public final byte[] payload;
    public final SendCallback callback;

    public EmulateSendTask(EngineHost engineHolder, String toAddress, long amount,
                           String comment, byte[] payload, SendCallback callback) {
        this.engineHolder = engineHolder;
        this.toAddress = toAddress;
        this.amount = amount;
        this.comment = comment;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public synchronized void run() {
        // A cancelled task returns before calling the engine, so it does not assign sendRequest.
        if (cancelled) return;
        // Only a run that passed the cancel check stores the engine's returned runnable here.
        sendRequest = engineHolder.engine.emulateSend(toAddress, amount, comment,
                payload, new ClickAction(28, this, callback));
    }
}
