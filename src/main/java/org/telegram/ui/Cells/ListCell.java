package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;

/** A row of a list that draws its content itself. */
public class ListCell extends View {
    public ListCell(Context context) {
        super(context);
    }
}
