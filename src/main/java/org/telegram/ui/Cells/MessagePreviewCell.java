/*
 * Shows a message's text, up to three lines, and draws a round check mark near the start over it.
 * The mark's size and opacity follow checkBoxProgress, and it is filled when checked and a ring
 * when not.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;

/**
 * A message shown in a list to be chosen: its text, with a check box at the start while
 * checkBoxVisible (checkBoxProgress how far it has appeared).
 */
public class MessagePreviewCell extends FrameLayout {
    public final TextView textView;
    public boolean checkBoxVisible;
    public float checkBoxProgress;
    public boolean checked;
    private MessageObject message;
    private final Paint checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MessagePreviewCell(Context context) {
        super(context);
        setWillNotDraw(false);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setMaxLines(3);
        int pad = AndroidUtilities.dp(12);
        // The 48 dp start padding keeps the text clear of the check circle, which is centred 24 dp
        // in with a radius of up to 10 dp.
        textView.setPadding(AndroidUtilities.dp(48), pad, pad, pad);
        addView(textView);
    }

    public MessageObject getMessage() {
        return message;
    }

    public void setMessage(MessageObject message, boolean animated) {
        this.message = message;
        // A null message clears the text.
        textView.setText(message != null ? message.getMessageText() : null);
    }

    public void setChecked(boolean checked, boolean animated) {
        this.checked = checked;
        // Only a redraw is needed, since checked is read when the circle is drawn.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The circle is drawn after the children so it sits over the text. At progress 0 nothing
        // is drawn; at 0.5 the circle has a 5 dp radius and alpha 127.
        if (checkBoxProgress > 0) {
            checkPaint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
            checkPaint.setStrokeWidth(AndroidUtilities.dp(2));
            checkPaint.setAlpha((int) (255 * checkBoxProgress));
            canvas.drawCircle(AndroidUtilities.dp(24), getHeight() / 2f, AndroidUtilities.dp(10) * checkBoxProgress, checkPaint);
        }
    }
}
