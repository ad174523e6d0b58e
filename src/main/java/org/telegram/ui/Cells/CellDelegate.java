package org.telegram.ui.Cells;

import android.view.View;

/** Follows a media cell: its message shown, its switches, level, volume and playback position. */
public interface CellDelegate {
    void onViewMessage(View view, CharSequence message, boolean animated);

    void onToggle(boolean on);

    void onEnabledChanged(boolean enabled);

    void onLevelChanged(int level);

    void onVolumeChanged(float volume, int stream);

    void onPositionUpdate(int index, boolean playing, int position, int duration, long positionMs, long durationMs);
}
