package app.ui.callbacks;

import android.content.Context;
import android.view.View;

/** The row that shows a group of items. */
public class GroupView extends View {
    public final ItemGroup group;

    public GroupView(Context context, ItemGroup group) {
        super(context);
        this.group = group;
    }
}
