package app.dispatch3;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/** The space at the top of a gift page that has no header (its first row). */
public class MessageRecord extends View {
    public MessageRecord(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), AndroidUtilities.dp(12));
    }
}
