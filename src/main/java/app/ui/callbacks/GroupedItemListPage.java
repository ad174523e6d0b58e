package app.ui.callbacks;

import lists.ItemListView;
import s4.a0_2;

/** An item page whose rows are groups of items. */
public class GroupedItemListPage extends ItemListPage {
    public GroupedItemListPage(int currentAccount, ItemListView listView, a0_2 layoutManager) {
        super(currentAccount, listView, layoutManager);
    }
}
