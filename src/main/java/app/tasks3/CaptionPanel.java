package app.tasks3;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.ui.Components.DrawerSlideView;

/** The caption panel of the media editor: editView holds the caption field. */
public class CaptionPanel extends FrameLayout {
    public final DrawerSlideView editView;

    public CaptionPanel(Context context) {
        super(context);
        editView = new DrawerSlideView(context);
        addView(editView);
    }
}
