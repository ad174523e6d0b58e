package org.telegram.ui.Components;

import java.util.ArrayList;

/** Told the ids of a list's values in their new order. */
public interface SelectionListener {
    void onSelectionChanged(ArrayList ids);
}
