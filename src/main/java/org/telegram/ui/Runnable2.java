package org.telegram.ui;

/** An action of the chat screen that runs once the user has confirmed it. */
public interface Runnable2 extends Runnable {
}
