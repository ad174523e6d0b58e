package app.menu;

/** An entry of a menu, by id and title. */
public class MenuEntry {
    public final int id;
    public final CharSequence title;

    public MenuEntry(int id, CharSequence title) {
        this.id = id;
        this.title = title;
    }
}
