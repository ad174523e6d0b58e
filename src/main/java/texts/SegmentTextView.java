package texts;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.ThemedTextView;

/** A header title, one of the texts a header switches between. */
public class SegmentTextView extends ThemedTextView {
    public final int kind;

    public SegmentTextView(int kind, Context context, ThemeResourceProvider resourcesProvider) {
        super(context, resourcesProvider);
        this.kind = kind;
    }
}
