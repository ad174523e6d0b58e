package app.tasks4;

/**
 * Three values held together: an attach-menu button with its visibility and badge animators
 * (kind 18), or the details of a server error: reason, fields and effective time (kind 4).
 */
public final class MenuItemHolder {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;

    public MenuItemHolder(Object first, Object second, Object third, boolean flag, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }
}
