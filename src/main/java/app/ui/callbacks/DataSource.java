package app.ui.callbacks;

import java.util.ArrayList;

/**
 * Items shown in an order of ids. setOrder puts them in a new order; commit marks the order as
 * the user's choice to keep (committedOrder), otherwise it is only shown.
 */
public class DataSource {
    public final ArrayList<Object> items = new ArrayList<>();
    public final ArrayList<Object> ids = new ArrayList<>();
    public ArrayList<Object> committedOrder;

    public void setOrder(ArrayList order, boolean commit) {
        ArrayList<Object> sorted = new ArrayList<>(items.size());
        for (Object id : order) {
            int index = ids.indexOf(id);
            if (index >= 0) {
                sorted.add(items.get(index));
            }
        }
        if (sorted.size() == items.size()) {
            items.clear();
            items.addAll(sorted);
            ids.clear();
            ids.addAll(order);
        }
        if (commit) {
            committedOrder = new ArrayList<>(order);
        }
    }
}
