package org.telegram.messenger;

/** What an action is carried out for (the screen or sheet that started it). */
public interface ActionOwner {
}
