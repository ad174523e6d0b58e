package attachmenu;

/** Told of a tap on a button of the attach menu's column, by its index. */
public interface BlockState {
    void onMenuItemClick(int index);
}
