package tasks;

import android.content.Context;
import android.view.View;

/** A view that fades out and is then gone. */
public class FadeView extends View {
    public FadeView(Context context) {
        super(context);
    }
}
