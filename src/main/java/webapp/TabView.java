package webapp;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A slot of the web app's bottom bar, holding its button. */
public class TabView extends FrameLayout {
    public final TextView button;

    public TabView(Context context) {
        super(context);
        button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setVisibility(GONE);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
