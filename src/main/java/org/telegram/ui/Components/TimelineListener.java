/*
 * Callbacks a timeline sends: per-item edits by index, selection by id, and seeking.
 */
package org.telegram.ui.Components;

/** The timeline's per-track edits and seeking. */
public interface TimelineListener {
    void setItemDuration(int index, long duration);

    /**
     * Here the value comes before the index, unlike setItemDuration.
     */
    void setItemTrim(float trim, int index);

    void setItemVolume(float volume, int index);

    void setItemAlpha(float alpha, int index);

    void selectItem(int id);

    void seekTo(long position, boolean fromUser);
}
