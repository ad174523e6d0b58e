package app.ui.callbacks;

import java.util.HashMap;

/** Remembers an index per key; a later put for the same key replaces the earlier one. */
public class IndexCache {
    public final HashMap<String, Integer> indices = new HashMap<>();
}
