package app.cyrimex;

import java.util.ArrayList;

/** The data of one detail row (PageDetailRowView): its icon, its title and its values. */
public final class BatchBuilder {
    public int icon;
    public CharSequence title;
    public final ArrayList<CharSequence> values = new ArrayList<>();
}
