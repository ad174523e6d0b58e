package app.tasks3;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.he_2;

/** The media editor's working view: it shows an edit state, and reset drops it for a clean one. */
public class EditStateView extends View {
    public he_2 state = new he_2();

    public EditStateView(Context context) {
        super(context);
    }

    public void setState(he_2 state) {
        this.state = state;
        invalidate();
    }

    public void reset(boolean animated) {
        state = new he_2();
        invalidate();
    }
}
