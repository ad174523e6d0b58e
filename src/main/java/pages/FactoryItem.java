package pages;

/** A row of a feature list: a header (viewType 0), a feature (1: icon, title, subtitle) or a section title (2). */
public class FactoryItem {
    public final int viewType;
    public final int iconRes;
    public final CharSequence title;
    public final CharSequence subtitle;

    public FactoryItem(int viewType, int iconRes, CharSequence title, CharSequence subtitle) {
        this.viewType = viewType;
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
    }
}
