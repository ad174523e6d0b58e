package stories;

import android.content.Context;
import android.view.View;

/** A gift in the gift picker's grid. */
public class GiftCell extends View {
    public GiftCell(Context context) {
        super(context);
    }
}
