package views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;

/** A view that lists text entries, one a line, newest last (chatinfo2.TaskRunnable kind 12 adds them). */
public class ItemFactoryAlt extends View {
    public final ArrayList<String> entries = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ItemFactoryAlt(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setTextSize(AndroidUtilities.dp(12));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float lineHeight = paint.getFontSpacing();
        // The newest entries stay in view: the lines are drawn up from the bottom.
        float y = getHeight() - paint.descent();
        for (int i = entries.size() - 1; i >= 0 && y > 0; i--) {
            canvas.drawText(entries.get(i), AndroidUtilities.dp(4), y, paint);
            y -= lineHeight;
        }
    }
}
