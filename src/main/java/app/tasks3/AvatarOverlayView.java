package app.tasks3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;

/** The dark layer laid over a screen's avatar while its new photo uploads (the 20 dp rounded avatar). */
public class AvatarOverlayView extends View {
    public final BaseFragment fragment;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AvatarOverlayView(BaseFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        paint.setColor(0x55000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = AndroidUtilities.dp(20.0f);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
    }
}
