package webapp;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;

import graphics.ColorFilterCache;

/**
 * A web app's bottom bar: two buttons over a coloured background. state is what the app last set
 * (colour and the two buttons); onHeightChanged is told when the bar's height changes.
 */
public class SlideView extends LinearLayout {
    public ColorFilterCache state;
    public final TabView[] buttons = new TabView[2];
    public Runnable onHeightChanged;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ColorAnimator colorAnimator = new ColorAnimator();

    public SlideView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        for (int i = 0; i < buttons.length; ++i) {
            buttons[i] = new TabView(context);
            addView(buttons[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The height the bar takes: 48 dp and 8 dp padding for each shown button, none when none shows. */
    public int getTotalHeight() {
        int height = 0;
        for (TabView button : buttons) {
            if (button.button.getVisibility() == VISIBLE) {
                height += AndroidUtilities.dp(56);
            }
        }
        return height == 0 ? 0 : height + AndroidUtilities.dp(8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        super.onDraw(canvas);
    }

    /** Moves the background paint to a colour, at once or over 200 ms. */
    public class ColorAnimator {
        private ValueAnimator animator;

        public void setColor(int color, boolean immediate) {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            if (immediate) {
                paint.setColor(color);
                invalidate();
                return;
            }
            animator = ValueAnimator.ofObject(new ArgbEvaluator(), paint.getColor(), color);
            animator.setDuration(200);
            animator.addUpdateListener(a -> {
                paint.setColor((Integer) a.getAnimatedValue());
                invalidate();
            });
            animator.start();
        }
    }
}
