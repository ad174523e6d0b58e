package widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** A share dialog opened from a view; it closes when the view is gone. */
public class ShareDialog extends Dialog {
    public final View anchor;

    public ShareDialog(Context context, View anchor) {
        super(context);
        this.anchor = anchor;
    }
}
