package org.telegram.messenger;

/** Told that a chat's info was asked for (or that there was no chat to ask about). */
public interface ChatCallback {
    void onComplete();
}
