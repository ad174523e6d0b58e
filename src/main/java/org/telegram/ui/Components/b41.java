package org.telegram.ui.Components;

import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;

/** The search bar over a list page (c41): J the field; each edit filters K (SearchTextWatcher kind 5). */
public class b41 extends FrameLayout {
    public final EditText J;
    public final c41 K;

    public b41(Context context, c41 page) {
        super(context);
        this.K = page;
        J = new EditText(context);
        addView(J);
        J.addTextChangedListener(new app.tasks3.SearchTextWatcher(this, 5));
    }
}
