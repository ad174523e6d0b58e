package widgets;

import android.content.Context;
import android.view.View;

/** A plain view that subclasses give their own touch handling. */
public class BaseTouchView extends View {

    public BaseTouchView(Context context) {
        super(context);
    }
}
