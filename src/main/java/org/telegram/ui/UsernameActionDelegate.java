package org.telegram.ui;

/** What a username's menu acts on: its screen. */
public class UsernameActionDelegate {
    public final UsernamesActivity owner;

    public UsernameActionDelegate(UsernamesActivity owner) {
        this.owner = owner;
    }
}
