package app.animation.listeners;

import android.view.View;

/** What a button of a gift's top view does when it is tapped. */
public interface MessageRecord extends View.OnClickListener {
}
