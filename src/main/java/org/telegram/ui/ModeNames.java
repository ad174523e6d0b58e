package org.telegram.ui;

/** The search modes offered as options, in option order; the last one asks for more input. */
public enum ModeNames {
    ALL, CHATS, CHANNELS, CUSTOM;

    public static String nameOf(int option) {
        return values()[option].name();
    }
}
