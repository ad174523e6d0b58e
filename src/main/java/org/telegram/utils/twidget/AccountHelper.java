package org.telegram.utils.twidget;

import java.util.ArrayList;

/**
 * The heights a widget's frame took at the widths it was shown at: samples of {widthDp, heightDp};
 * read and written under its own lock.
 */
public final class AccountHelper {
    public final ArrayList<int[]> samples = new ArrayList<>();

}
