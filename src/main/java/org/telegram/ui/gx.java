package org.telegram.ui;

/** How far the chat list's floating button has moved out (0 in place, 1 gone). */
public class gx {
    public float progress;
}
