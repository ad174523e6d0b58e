package app.tasks3;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/** The editor's timeline: its track rows and the play position in milliseconds. */
public class TimelineView extends View {
    public final ArrayList<TimelineTrack> tracks = new ArrayList<>();
    public long progress;

    public TimelineView(Context context) {
        super(context);
    }

    public void setProgress(long progress, boolean animated) {
        this.progress = progress;
        invalidate();
    }
}
