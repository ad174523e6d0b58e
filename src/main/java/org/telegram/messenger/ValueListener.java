package org.telegram.messenger;

/** Handed one value. */
public interface ValueListener {
    void accept(Object value);
}
