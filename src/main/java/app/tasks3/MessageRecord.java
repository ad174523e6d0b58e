package app.tasks3;

import android.animation.ValueAnimator;
import android.view.View;

import app.views.AnchorView;

/** A shown preview: its view, the animation moving it and the anchor it flies into. */
public class MessageRecord {
    public final View view;
    public ValueAnimator animator;
    public AnchorView anchor;

    public MessageRecord(View view) {
        this.view = view;
    }
}
