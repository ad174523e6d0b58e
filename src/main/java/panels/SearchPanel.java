package panels;

import android.text.TextUtils;

/** A search bar; owner is the screen it searches in, whose controller runs the search. */
public class SearchPanel {
    public final Owner owner;

    public SearchPanel(Owner owner) {
        this.owner = owner;
    }

    /** The screen a search panel belongs to. */
    public static class Owner {
        public final Controller controller = new Controller();
    }

    /** Holds the search query and mode; onChanged runs the search again when they change. */
    public static class Controller {
        public String query;
        public String mode;
        public Runnable onChanged;

        /** Sets query and mode; a change, or force, runs onChanged. */
        public void applyFilter(String query, String mode, boolean force) {
            boolean changed = !TextUtils.equals(this.query, query) || !TextUtils.equals(this.mode, mode);
            this.query = query;
            this.mode = mode;
            if ((changed || force) && onChanged != null) {
                onChanged.run();
            }
        }
    }
}
