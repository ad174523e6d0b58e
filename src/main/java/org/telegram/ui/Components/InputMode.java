package org.telegram.ui.Components;

/** What a text screen types with: the keyboard, or the emoji panel in its place. */
public enum InputMode {
    KEYBOARD,
    EMOJI
}
