package app.cyrimex;

import android.content.Context;
import android.widget.ProgressBar;

/** The spinner over the page while something is being added to it (a picked location, say). */
public class PageIndicator extends ProgressBar {
    public PageIndicator(Context context) {
        super(context);
        setIndeterminate(true);
        setVisibility(GONE);
    }

    public void setLoading(boolean loading) {
        setVisibility(loading ? VISIBLE : GONE);
    }
}
