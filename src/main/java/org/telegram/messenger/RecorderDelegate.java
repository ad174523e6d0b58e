package org.telegram.messenger;

/** The side of MediaController that an audio recording session reports to. */
public class RecorderDelegate {
    public final MediaController controller;

    public RecorderDelegate(MediaController controller) {
        this.controller = controller;
    }
}
