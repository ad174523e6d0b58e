package app.tasks3;

import android.content.Context;
import android.view.View;

/** The drawing layer of the editor screen, with its overlay; inactive while a dialog covers it. */
public class IdFactory extends PaintView {
    public View overlayView;
    public boolean active = true;

    public IdFactory(Context context) {
        super(context);
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
