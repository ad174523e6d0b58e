package org.telegram.messenger;

/** The push-token provider (short name) that ApplicationLoader hands out (r0_2.i()). */
public interface qs {
    boolean hasServices();

    void onRequestPushToken();
}
