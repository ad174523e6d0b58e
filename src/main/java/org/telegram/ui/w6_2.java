package org.telegram.ui;

import java.util.ArrayList;

/** One media type's cached entries (CacheEntry) in a dialog. */
public class w6_2 {
    public final ArrayList b = new ArrayList();
}
