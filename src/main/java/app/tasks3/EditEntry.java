package app.tasks3;

import org.telegram.messenger.he_2;

/** A media entry being edited: its edit state and the base value a fresh state starts from. */
public class EditEntry {
    public he_2 editState;
    public float baseValue;
}
