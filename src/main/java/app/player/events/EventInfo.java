package app.player.events;

import app.player.source.MediaPeriodKey;

/** Where a media event happened: the window index and the period. */
public final class EventInfo {
    public final int index;
    public final MediaPeriodKey key;

    public EventInfo(int index, MediaPeriodKey key) {
        this.index = index;
        this.key = key;
    }
}
