package org.telegram.ui;

/** Where a chat list sits in its host: offset is the list's top, which taps are measured from. */
public class PreviewHost {
    public float offset;
}
