package app.tasks3;

import org.telegram.messenger.InviteSettings;

/** Task invitations: the settings they start from. */
public final class TaskInvitation {
    public static final InviteSettings defaults = new InviteSettings();

    private TaskInvitation() {
    }
}
