package app.ui.callbacks;

/** An item of a timed list: its id, date (s) and lifetime (s, 0 for none); a hidden, gated item may drop out below a threshold. */
public class ListItem {
    public int id;
    public int date;
    public long duration;
    public boolean visible = true;
    public boolean gated;
}
