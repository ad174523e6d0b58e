package app.widgets;

import java.util.HashMap;

/** A dialog that shows a count for each of its rows, by key. */
public class Dialog2 {
    public HashMap counts = new HashMap();

    public void setCounts(HashMap counts) {
        this.counts = counts;
    }
}
