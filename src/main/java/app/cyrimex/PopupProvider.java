package app.cyrimex;

import org.telegram.ui.Components.BlockPopupMenu;

/**
 * Builds the popup menu that is shown for the given editable text.
 */
public interface PopupProvider {
    BlockPopupMenu createPopup(EditableText text);
}
