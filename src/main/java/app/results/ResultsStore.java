package app.results;

import java.util.HashMap;

/** Results kept for a screen, replaced as a whole by each new load. */
public class ResultsStore {
    public final HashMap results = new HashMap();
}
