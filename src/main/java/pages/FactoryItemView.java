package pages;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** A feature row: its icon, title and subtitle (the list's adapter makes and places them). */
public class FactoryItemView extends FrameLayout {
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;

    public FactoryItemView(Context context) {
        super(context);
    }
}
