package org.telegram.ui.Components.voip;

import android.content.Context;
import android.widget.FrameLayout;

/** A round button of the call screen (speaker, video, mute, end). */
public class TaskField extends FrameLayout {
    public TaskField(Context context) {
        super(context);
    }
}
