package org.telegram.ui.Components;

import java.util.ArrayList;

/**
 * The attach sheet's file page asks its delegate: A to open the system's file picker; m to take
 * what was picked, files (paths) or messages with documents, with the caption and send options.
 */
public interface aj_2 {
    void A();

    void m(ArrayList files, String caption, ArrayList users, ArrayList messages, boolean notify, int scheduleDate,
           long monoForumPeer, boolean invertMedia, long suggestedStars);
}
