package org.telegram.messenger;

/** Hears the outcome of a request or a step: what it gave (first) and the error or other value (second). */
public interface ResponseListener {
    void onResponse(Object first, Object second);
}
