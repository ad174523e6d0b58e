/*
 * Keeps a reference to the editor opened last and makes it visible, optionally fading it in over
 * 200 ms.
 */
package taskviews;

import android.content.Context;
import android.widget.FrameLayout;

import editor.EditorHost;

/** Holds the editor that is open, shown over the rest. */
public class EditorContainer extends FrameLayout {
    public EditorHost openEditor;

    public EditorContainer(Context context) {
        super(context);
    }

    public void openEditor(EditorHost editor, boolean animated) {
        openEditor = editor;
        editor.setVisibility(VISIBLE);
        if (animated) {
            // Alpha starts at 0, so the fade always begins fully transparent.
            editor.setAlpha(0f);
            editor.animate().alpha(1f).setDuration(200).start();
        }
    }
}
