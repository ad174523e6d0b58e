package org.telegram.messenger;

/** The settings of task invitations. */
public final class InviteSettings {
}
