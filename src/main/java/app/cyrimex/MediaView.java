package app.cyrimex;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The row of a media block: a photo, video, collage or slideshow. */
public class MediaView extends FrameLayout {
    public final ThemeResourceProvider resourcesProvider;
    /** The block shown. */
    public PageItem item;
    /** The page that the row belongs to, or null before it is bound. */
    public PageEditorRef editorRef;

    public MediaView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
    }
}
