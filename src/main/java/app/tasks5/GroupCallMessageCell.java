package app.tasks5;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.voip.GroupCallMessage;

/**
 * One message of a group call's chat: its text, and at its end a clock while sending is delayed
 * or a red mark when it failed (TaskRunnable kind 0 brings them up to date).
 */
public class GroupCallMessageCell extends View {
    public GroupCallMessage message;
    public final Drawable delayedIndicator = new ColorDrawable(0xff8e8e93);
    public final Drawable errorIndicator = new ColorDrawable(0xffe53935);
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

    public GroupCallMessageCell(Context context) {
        super(context);
        textPaint.setTextSize(AndroidUtilities.dp(14));
        textPaint.setColor(0xffffffff);
        delayedIndicator.setVisible(false, false);
        errorIndicator.setVisible(false, false);
    }

    public void setMessage(GroupCallMessage message) {
        this.message = message;
        delayedIndicator.setVisible(message != null && message.isSendDelayed(), false);
        errorIndicator.setVisible(message != null && message.isSendError(), false);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), AndroidUtilities.dp(32));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (message == null) {
            return;
        }
        canvas.drawText(message.text == null ? "" : message.text, AndroidUtilities.dp(12), AndroidUtilities.dp(21), textPaint);
        int size = AndroidUtilities.dp(8);
        int left = getWidth() - AndroidUtilities.dp(12) - size;
        int top = (getHeight() - size) / 2;
        for (Drawable indicator : new Drawable[]{delayedIndicator, errorIndicator}) {
            if (indicator.isVisible()) {
                indicator.setBounds(left, top, left + size, top + size);
                indicator.draw(canvas);
            }
        }
    }
}
