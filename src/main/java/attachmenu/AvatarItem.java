package attachmenu;

/** Told of a long press on a button of the attach menu's column, by its index; true when handled. */
public interface AvatarItem {
    boolean onMenuItemLongClick(int index);
}
