package menustate;

/** What an attach-menu button shows: its badge count, whether a dot marks it, whether it is active. */
public class MenuItemState {
    public int count;
    public boolean dot;
    public boolean active;
}
