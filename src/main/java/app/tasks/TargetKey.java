/*
 * Value key pairing an account id with a username. Two keys are equal when both parts match, and a
 * null username is handled by Objects.equals and Objects.hash.
 */
package app.tasks;

import java.util.Objects;

public final class TargetKey {

    public final int accountId;
    public final String username;

    public TargetKey(int accountId, String username) {
        this.accountId = accountId;
        this.username = username;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof TargetKey)) return false;
        TargetKey k = (TargetKey) o;
        return accountId == k.accountId && Objects.equals(username, k.username);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(accountId, username);
    }

}
