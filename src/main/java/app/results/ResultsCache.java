package app.results;

import java.util.HashMap;

/** The last results loaded, replaced as a whole by each new load. */
public class ResultsCache {
    public final HashMap results = new HashMap();
}
