package org.telegram.ui.Components;

/** {@link ItemFactory} under another name, whose row comparisons are named areItemsSame and areContentsSame. */
public abstract class ListItemFactory extends ItemFactory {
    public boolean areItemsSame(ListItem a, ListItem b) {
        return a.d == b.d;
    }

    public boolean areContentsSame(ListItem a, ListItem b) {
        return false;
    }

    @Override
    public boolean isSameItem(ListItem a, ListItem b) {
        return areItemsSame(a, b);
    }

    @Override
    public boolean areContentsEqual(ListItem a, ListItem b) {
        return areContentsSame(a, b);
    }
}
