package app.tasks3;

import android.content.Context;
import android.widget.FrameLayout;

/** The view that holds an editor's chain of steps. */
public class ChainBuilder extends FrameLayout {
    public final EditorParams params;

    public ChainBuilder(Context context, EditorParams params) {
        super(context);
        this.params = params;
    }
}
