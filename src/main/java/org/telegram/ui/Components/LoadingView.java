/*
 * An indeterminate spinner that starts hidden. setLoading keeps the flag and the visibility in
 * step, and uses GONE so the hidden spinner takes no layout space.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/** A spinner that shows while something loads. */
public class LoadingView extends ProgressBar {
    public boolean loading;

    public LoadingView(Context context) {
        super(context);
        setIndeterminate(true);
        setVisibility(View.GONE);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
