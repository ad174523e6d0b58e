package org.telegram.ui.Components;

import java.util.ArrayList;
import java.util.HashSet;

import org.telegram.ui.DisplayState;

/**
 * Two sections of messages to choose from: a header row each (headerRow, otherHeaderRow), the
 * messages of the first (messagesStartRow..messagesEndRow) and of the second (otherStartRow..
 * otherEndRow). toggled is the first header's switch; selection the messages chosen.
 */
public class ChoiceModel {
    /** The messages chosen, by dialog and message id; active while choosing. */
    public static class Selection {
        public boolean active;
        public final HashSet<String> keys = new HashSet<>();

        public boolean isActive() {
            return active;
        }

        public boolean isSelected(DisplayState state) {
            return keys.contains(state.dialogId + "_" + state.messageId);
        }

        public void toggle(DisplayState state) {
            String key = state.dialogId + "_" + state.messageId;
            if (!keys.remove(key)) {
                keys.add(key);
            }
        }
    }

    public int rowCount;
    public int headerRow = -1;
    public int otherHeaderRow = -1;
    public int messagesStartRow = -1;
    public int messagesEndRow = -1;
    public int otherStartRow = -1;
    public int otherEndRow = -1;
    public final ArrayList<Object> messages = new ArrayList<>();
    public final ArrayList<Object> otherMessages = new ArrayList<>();
    public final DisplayState displayState = new DisplayState();
    public final Selection selection = new Selection();
    public boolean toggled;
    /** What the second header's action does. */
    public Runnable otherAction;

    /** Numbers the rows from the two lists. */
    public void updateRows() {
        rowCount = 0;
        headerRow = rowCount++;
        messagesStartRow = rowCount;
        rowCount += messages.size();
        messagesEndRow = rowCount;
        if (otherMessages.isEmpty()) {
            otherHeaderRow = otherStartRow = otherEndRow = -1;
            return;
        }
        otherHeaderRow = rowCount++;
        otherStartRow = rowCount;
        rowCount += otherMessages.size();
        otherEndRow = rowCount;
    }
}
