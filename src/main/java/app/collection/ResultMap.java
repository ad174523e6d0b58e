package app.collection;

import java.util.ArrayList;
import java.util.HashMap;

/** Search results grouped by the key (emoji or query) that found them. */
public final class ResultMap extends HashMap<String, ArrayList<Object>> {
}
