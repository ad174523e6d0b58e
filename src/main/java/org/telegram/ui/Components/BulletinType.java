package org.telegram.ui.Components;

/** What kind of file a saved-to-gallery bulletin tells about. */
public enum BulletinType {
    VIDEO
}
