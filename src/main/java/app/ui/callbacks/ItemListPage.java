package app.ui.callbacks;

import java.util.ArrayList;

import lists.ItemListView;
import s4.a0_2;
import s4.g0_2;

/**
 * A page listing timed items. A tap on a group jumps to the group's next live item; lastGroupId
 * and lastItemId remember the last jump. Hidden, gated items older than threshold's value are not
 * shown.
 */
public class ItemListPage {
    /** The age below which hidden, gated items drop out. */
    public interface Threshold {
        long current();
    }

    public final int currentAccount;
    public final ItemListView listView;
    public final a0_2 layoutManager;
    public final ArrayList<ListItem> items = new ArrayList<>();
    public g0_2 adapter;
    public Threshold threshold;
    public long lastGroupId;
    public int lastItemId;
    public boolean scrolledToItem;

    public ItemListPage(int currentAccount, ItemListView listView, a0_2 layoutManager) {
        this.currentAccount = currentAccount;
        this.listView = listView;
        this.layoutManager = layoutManager;
    }

    /** Jumps to the item with this id; answers whether the page holds it. */
    public static Object handleSelection(ItemListPage page, Long id) {
        for (int i = 0; i < page.items.size(); i++) {
            if (page.items.get(i).id == id) {
                page.lastItemId = page.items.get(i).id;
                page.scrolledToItem = true;
                page.layoutManager.i1(i, page.listView.getHeight() / 2, true);
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }
}
