package app.support;

import app.analytics.AnalyticsEvent;

/** How the user may reach a shared task, from its visibility and its invitation. */
public abstract class TaskMappingUtils {
    /**
     * 1: the task is visible to the user. 2: it is hidden behind an invitation still pending, which
     * the user may accept. 3: hidden with no invitation to accept (none, or one that was accepted,
     * declined, revoked, left or expired).
     */
    public static int accessState(boolean visible, AnalyticsEvent invitation) {
        if (visible) {
            return 1;
        }
        return invitation != null && invitation.state == 1 ? 2 : 3;
    }
}
