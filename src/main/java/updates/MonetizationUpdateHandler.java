package updates;

import java.util.ArrayList;

/** Tells its listener where a message sits among the items, by id and 1-based position. */
public final class MonetizationUpdateHandler {
    public final ArrayList items = new ArrayList();
    public final Listener listener;

    public interface Listener {
        void onItemPosition(int id, int position);
    }

    public MonetizationUpdateHandler(Listener listener) {
        this.listener = listener;
    }
}
