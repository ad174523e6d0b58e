package org.telegram.ui.Components;

/** The message whose media a profile-photo upload replaces (null for a new photo). */
public interface UploadHost {
}
