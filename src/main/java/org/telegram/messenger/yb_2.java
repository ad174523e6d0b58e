package org.telegram.messenger;

/** Told why a language detection failed. */
public interface yb_2 {
    void q(Exception exception);
}
