package app.tasks3;

import android.content.Context;
import android.widget.FrameLayout;

/** The view that holds an editor's chain of steps. */
public class ChainBuilder extends FrameLayout {
    public final EditorParams params;
    /** The working view, its rotate/mirror control, the preview redrawn after a reset, and the entry edited. */
    public EditStateView editor;
    public app.controls.RotationControl rotationControl;
    public android.view.View previewView;
    public EditEntry entry;

    public ChainBuilder(Context context, EditorParams params) {
        super(context);
        this.params = params;
    }
}
