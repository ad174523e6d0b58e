package org.telegram.ui;

import android.os.Bundle;

/** The short name of {@link ChatActivity}; the chat screens that the app makes are of this class. */
public class gn extends ChatActivity {
    public gn(Bundle args) {
        super(args);
    }

    /** A chat screen for the user. */
    public static gn ya(long userId) {
        return (gn) newInstance(userId);
    }
}
