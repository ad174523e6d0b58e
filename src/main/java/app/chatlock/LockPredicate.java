/*
 * Tells closeLockedViewers which account and dialog pairs to close content for.
 */
package app.chatlock;

public interface LockPredicate {

    boolean matches(int accountId, long dialogId);
}
