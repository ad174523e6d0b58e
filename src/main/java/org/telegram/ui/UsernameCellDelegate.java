package org.telegram.ui;

/** What a username row's toggle acts on: its screen. */
public class UsernameCellDelegate {
    public final UsernamesActivity activity;

    public UsernameCellDelegate(UsernamesActivity activity) {
        this.activity = activity;
    }
}
