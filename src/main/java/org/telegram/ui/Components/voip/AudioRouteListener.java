package org.telegram.ui.Components.voip;

/** Told when the speaker button of a call screen is tapped. */
public interface AudioRouteListener {
    void toggleSpeaker(TaskField button);
}
