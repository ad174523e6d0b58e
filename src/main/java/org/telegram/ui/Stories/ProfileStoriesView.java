package org.telegram.ui.Stories;

public class ProfileStoriesView extends android.view.View {
    public static int sortMode;

    /** The story segments drawn around the avatar: R how far they have appeared. */
    public static class Segments {
        public final android.view.View view;
        public float R;

        public Segments(android.view.View view) {
            this.view = view;
        }

        public void invalidate() {
            view.invalidate();
        }
    }

    /** How far the stories have appeared, 0 to 1. */
    public float G;
    public final Segments h = new Segments(this);
    /** The scale of the ring while it bounces in, at least 1. */
    public float W = 1f;

    public ProfileStoriesView(android.content.Context context) {
        super(context);
    }
}
