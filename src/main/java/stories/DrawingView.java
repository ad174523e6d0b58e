package stories;

import android.content.Context;
import android.view.View;

/** The story editor's drawing layer, drawn again as its content changes. */
public class DrawingView extends View {
    public DrawingView(Context context) {
        super(context);
    }
}
