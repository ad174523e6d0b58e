package org.telegram.ui.Components;

/** An action that a dialog runs on its first choice. */
public interface lz extends Runnable {
}
