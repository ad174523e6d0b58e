package org.telegram.messenger;

import java.util.ArrayList;

/** The rows a list shows, in order. */
public class RowList {
    public final ArrayList<Row> rows = new ArrayList<>();
}
