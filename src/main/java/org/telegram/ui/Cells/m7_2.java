package org.telegram.ui.Cells;

import android.content.Context;

/** A message row of a search result list under its short name. */
public class m7_2 extends MessageCell {
    public m7_2(Context context) {
        super(context);
    }
}
