package app.entities;

import android.content.Context;
import android.view.View;

/** A recording placed on the drawing layer. */
public class RecordingEntityView extends View {
    public RecordingEntityView(Context context) {
        super(context);
    }
}
