package app.menu;

/** Handles menu entries: whether it takes an entry, and the entry being shown or hidden. */
public interface Observer {
    boolean canHandle(MenuEntry entry);

    void onMenuVisibility(MenuEntry entry, boolean visible);
}
