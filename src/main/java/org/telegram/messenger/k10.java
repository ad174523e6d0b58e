package org.telegram.messenger;

/** A media item queued for playback; a is where it starts, in milliseconds. */
public class k10 {
    public long a;
}
