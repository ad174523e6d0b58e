package org.telegram.ui.Cells;

import org.telegram.messenger.MessageObject;

/**
 * What a message cell asks about a press on one of its buttons: whether pressing is on (isActive)
 * or held back (isLocked), the press and release of button position, a button's state, and a
 * link action of the message (its thumb quality, gif text, web page title and description, and the
 * selected range).
 */
public interface CellPressDelegate {
    boolean isLocked();

    boolean isActive();

    void onButtonPressed(MessageCell cell, int position, float dx, float dy, boolean longPress);

    boolean isButtonState(MessageCell cell, int state);

    void onButtonReleased(MessageCell cell, int position);

    void onLinkAction(MessageObject message, String thumbQuality, String gifText, String webpageTitle, String webpageDescription, int selection, int selectionEnd);
}
