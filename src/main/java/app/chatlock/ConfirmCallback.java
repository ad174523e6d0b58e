package app.chatlock;

/** Told that the user confirmed; the flag is the choice the confirmation carried. */
public interface ConfirmCallback {
    void onRefresh(boolean choice);
}
