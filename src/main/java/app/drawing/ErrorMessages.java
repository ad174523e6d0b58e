package app.drawing;

import android.view.View;

/** Hears the taps on the emoji panel of a share link screen: a tapped emoji is picked, or dropped again. */
public final class ErrorMessages {
    public final ShareLinkFragment fragment;

    public ErrorMessages(ShareLinkFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(View view, int position) {
        ChatThemeView preview = fragment.previewView;
        if (!(view instanceof KeyedAvatarView) || preview == null) {
            return;
        }
        String key = ((KeyedAvatarView) view).getKey();
        if (key == null) {
            return;
        }
        if (!preview.selectedItems.remove(key)) {
            preview.selectedItems.add(key);
        }
        preview.onSelectionChanged();
        // The picks become the link's theme, kept here and sent to the server a moment later.
        if (fragment.themeController != null) {
            fragment.themeController.prepareTheme();
        }
    }
}
