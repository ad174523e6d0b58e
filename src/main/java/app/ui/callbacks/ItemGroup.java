package app.ui.callbacks;

import java.util.ArrayList;

/** Items shown together under one group id. */
public class ItemGroup {
    public final long groupId;
    public final ArrayList<ListItem> items = new ArrayList<>();

    public ItemGroup(long groupId) {
        this.groupId = groupId;
    }
}
