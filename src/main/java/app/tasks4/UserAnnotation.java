/*
 * Pairs a Telegram user id with a display name, both checked on construction, and compares by
 * value over both fields.
 */
package app.tasks4;

public final class UserAnnotation {
    public final String telegramUserId;
    public final String displayName;

    public UserAnnotation(String telegramUserId, String displayName) {
        Checks.checkString(telegramUserId, "annotation.telegram_user_id");
        this.telegramUserId = telegramUserId;
        Checks.checkLength(1, 4096, displayName, "annotation.display_name");
        this.displayName = displayName;
    }

    @Override public final boolean equals(Object o) {
        if (!(o instanceof UserAnnotation)) return false;
        UserAnnotation u = (UserAnnotation) o;
        // Both fields must match; instances of any other class are never equal.
        return telegramUserId.equals(u.telegramUserId)
                && displayName.equals(u.displayName);
    }

    @Override public final int hashCode() {
        // Combines the same two fields equals compares, so equal annotations hash equally.
        return 31 * telegramUserId.hashCode() + displayName.hashCode();
    }
}
