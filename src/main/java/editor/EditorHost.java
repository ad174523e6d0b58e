package editor;

import android.content.Context;
import android.widget.FrameLayout;

/** A view that hosts an editor; it is prepared before the editor opens. */
public class EditorHost extends FrameLayout {
    public boolean prepared;

    public EditorHost(Context context) {
        super(context);
    }

    public void prepare() {
        prepared = true;
        requestFocus();
    }
}
