package app.cyrimex;

import org.telegram.ui.ActionBarFragmentView;

/** A picker that takes the item picked in its panel (onSelect) and holds the panel's overlay while it shows. */
public class Owner {
    public ActionBarFragmentView overlay;
    public int selectedIndex = -1;
    public int selectedSection = -1;
    public long selectedId;

    public void onSelect(int index, int section, long id, boolean animated, boolean fromUser) {
        selectedIndex = index;
        selectedSection = section;
        selectedId = id;
    }
}
