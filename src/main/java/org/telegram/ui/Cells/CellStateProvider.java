package org.telegram.ui.Cells;

import app.media.JsonString;
import app.media.MediaInput;

/** Says how long media may be kept (-1: no limit) and gives the clock it is timed with. */
public interface CellStateProvider {
    long getMaxAgeMillis(MediaInput input);

    JsonString createClock();
}
