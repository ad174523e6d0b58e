package app.player.events;

import app.player.source.MediaPeriodKey;

/** Told a media event: its window index, its period and the value. */
public interface EventTarget {
    void onEvent(int windowIndex, MediaPeriodKey key, int value);
}
