package org.telegram.ui.Components;

import android.content.Context;
import android.widget.TextView;

import app.effects.TagButtonState;

/** One tag of a tag cloud, with its button state. */
public class TagView extends TextView {
    public final TagButtonState buttonState = new TagButtonState();

    public TagView(Context context) {
        super(context);
    }
}
