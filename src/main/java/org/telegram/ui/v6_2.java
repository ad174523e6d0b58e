package org.telegram.ui;

import android.util.SparseArray;

/** Cached media of one dialog: its id and its entry groups (w6_2) by media type. */
public class v6_2 {
    public long a;
    public final SparseArray<w6_2> d = new SparseArray<>();
}
