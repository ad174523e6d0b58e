package org.telegram.messenger;

/** A player whose seek bar moves the playback of its message (null while it shows none). */
public class PlaybackHost {
    public MessageObject message;
}
