package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import org.telegram.ui.ActionBar.BaseFragment;

/** The voice/video recording indicator: its timing, lock and the chat it records for. */
public class RecordView extends View {
    public boolean locked;
    public boolean recording;
    public BaseFragment fragment;
    public long startOffset;
    public long pausedDuration;
    public long startTime;
    public int currentAccount;
    public Object recordTarget;

    public RecordView(Context context) {
        super(context);
    }

    /** The time recorded so far. */
    public long getDuration() {
        return recording ? startOffset + System.currentTimeMillis() - startTime : startOffset;
    }

    public void updateState() {
        setContentDescription(recording ? String.valueOf(getDuration() / 1000) : null);
    }
}
