package org.telegram.ui.Components;

/**
 * The searcher of a picker (ti_2): f is the search queued on the search queue, h the id of the
 * latest one; query holds the text of the last search that ran while still the latest.
 */
public class pi_2 {
    public oi f;
    public int h;
    public String query;
}
