package org.telegram.ui.Components;

/** {@link ItemFactory} under another name, whose row identity test is named areItemsTheSame. */
public abstract class ItemBinder extends ItemFactory {
    public boolean areItemsTheSame(ListItem a, ListItem b) {
        return a.d == b.d;
    }

    /** Whether its views paint their own background. */
    public boolean drawsOwnBackground() {
        return false;
    }

    @Override
    public boolean isSameItem(ListItem a, ListItem b) {
        return areItemsTheSame(a, b);
    }
}
