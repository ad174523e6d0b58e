package org.telegram.tgnet;

/** Receives the result of an operation (null when there is none). */
public interface ResultCallback {
    void onComplete(Object result);
}
