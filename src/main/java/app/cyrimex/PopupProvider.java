package app.cyrimex;

import org.telegram.ui.Components.PollOption;

public interface PopupProvider {
    /**
     * Lets a caller supply the popup shown for a given editable text.
     */
    PollOption createPopup(EditableText text);
}
