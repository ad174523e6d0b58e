package app.cyrimex;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The row of a document or audio block: a file row whose line shows its upload's progress. */
public class ProgressFileBlockView extends FileBlockView {
    public ProgressFileBlockView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context, resourcesProvider);
    }

    /** The progress changed: the row shows the state again. */
    public void updateProgress(boolean animated) {
        applyState(currentState());
        updateLayout();
        updateButton(animated);
    }
}
