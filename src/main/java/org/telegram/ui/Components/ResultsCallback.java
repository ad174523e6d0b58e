package org.telegram.ui.Components;

import java.util.ArrayList;

/** Takes the results a search produced (chatinfo2.TaskRunnable kind 8 posts them). */
public interface ResultsCallback {
    void onResults(ArrayList results);
}
