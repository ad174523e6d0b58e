package search;

import android.content.Context;

/** Chooses items of a search's results; context is where its dialogs open. */
public class SelectionHelper {
    public final Context context;

    public SelectionHelper(Context context) {
        this.context = context;
    }
}
