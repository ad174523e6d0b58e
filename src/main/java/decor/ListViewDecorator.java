package decor;

import org.telegram.ui.Components.w31;

/** Sets up a list the way its screen draws lists (backgrounds, dividers). */
public interface ListViewDecorator {
    void apply(w31 listView);
}
