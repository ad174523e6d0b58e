package app.cyrimex;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The row of an audio block: a file row whose line shows the conversion's progress. */
public class StringUtils extends FileBlockView {
    public StringUtils(Context context, ThemeResourceProvider resourcesProvider) {
        super(context, resourcesProvider);
    }

    /** The progress changed: the row shows the state again. */
    public void updateProgress(boolean animated) {
        applyState(currentState());
        updateLayout();
        updateButton(animated);
    }
}
