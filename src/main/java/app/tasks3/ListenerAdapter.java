package app.tasks3;

import android.content.Context;
import android.widget.FrameLayout;

/** A row of a RecyclerListView whose taps and long presses CreatedEntity hands to the list's listeners. */
public class ListenerAdapter extends FrameLayout {
    public ListenerAdapter(Context context) {
        super(context);
    }
}
