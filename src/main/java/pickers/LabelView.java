package pickers;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.NumberPicker;

/** A wheel picker of a time row (app.tasks2.PickerLayout mode 2), sized with the row on measure. */
public class LabelView extends NumberPicker {
    public LabelView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context, resourcesProvider);
    }
}
