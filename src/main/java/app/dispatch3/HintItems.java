package app.dispatch3;

import java.util.ArrayList;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.Components.d31;

/** Rows that explain a list: a hint is a section gap with the hint text under it. */
public final class HintItems {
    private HintItems() {
    }

    /** Adds the hint with the string textRes as row id; icon is not drawn in a gap row. */
    public static void addHint(Object icon, int textRes, int id, ArrayList<d31> items) {
        items.add(d31.B(id, LocaleController.getString(textRes)));
    }
}
