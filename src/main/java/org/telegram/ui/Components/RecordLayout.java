package org.telegram.ui.Components;

/** Holds the recording indicator. */
public class RecordLayout {
    public RecordView recordView;
}
