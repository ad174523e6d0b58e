/*
 * A blank header row for a feature list; it fills whatever width its parent offers and is always
 * measured 150 dp tall, in pixels for the screen.
 */
package pages;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/** The header space at the top of a feature list. */
public class FactoryHeaderView extends View {
    public final ItemFactoryAlt list;

    public FactoryHeaderView(ItemFactoryAlt list, Context context) {
        super(context);
        this.list = list;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), AndroidUtilities.dp(150));
    }
}
