package stories;

import android.content.Context;

/** The preview in the story editor: it knows whether the entry was changed and holds the paint layer. */
public class EditorPreviewView extends PreviewView {
    /** A painting; E when something is painted on it. */
    public static class Painting {
        public boolean E;
    }

    /** The paint layer. */
    public static class PaintView {
        public final Painting painting = new Painting();

        public Painting getPainting() {
            return painting;
        }
    }

    public final PaintView paintView = new PaintView();
    public boolean changed;

    public EditorPreviewView(Context context) {
        super(context);
    }

    public boolean hasChanges() {
        return changed || paintView.painting.E;
    }
}
