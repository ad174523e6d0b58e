package org.telegram.ui.Components;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;

/** The row of saved-message tags; a tag's title shows on its view. */
public class TagCloudView extends LinearLayout {
    public final ArrayList<SavedTag> tags = new ArrayList<>();

    public TagCloudView(Context context) {
        super(context);
    }

    /** Shows the tags' titles again, one view each in order. */
    public void refresh() {
        for (int i = 0; i < getChildCount() && i < tags.size(); i++) {
            if (getChildAt(i) instanceof TagView) {
                ((TagView) getChildAt(i)).setText(tags.get(i).title);
            }
        }
    }
}
