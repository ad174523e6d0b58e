/*
 * Draws the whole task bar on one canvas and sends its input through a virtual-view accessibility
 * helper. onSizeChanged fixes the three button centres, and onDraw paints them from the public
 * mode flags (cancelMode, editMode, refreshMode, transitioning). onTouchEvent turns a finger
 * lifted over a button into the same ACTION_CLICK an accessibility service would send. The
 * transitioning flag is only cleared inside onDraw once TRANSITION_MS has passed since
 * transitionStartTime, so whoever starts a transition must also invalidate the view.
 */
package app.tasks3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.ViewCompat;

import app.tasks2.ViewAccessibilityHelper;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/**
 * The task bar: a folder (or select-all) button on the left, the large add / done / refresh /
 * cancel button in the middle and a settings button on the right. While a mode change runs
 * (transitioning, 200 ms) and in the cancel state only the middle button reacts. Taps and
 * accessibility clicks both go through the ViewAccessibilityHelper, so they act alike.
 */
public class TaskBarView extends View {
    public static final long TRANSITION_MS = 200;

    /** The select-all check of the left button in edit mode. */
    public static final class Toggle {
        public boolean checked;
        public float progress;

        public void setState(boolean checked, float progress) {
            this.checked = checked;
            this.progress = progress;
        }
    }

    public MarkerInterface delegate;
    public final ViewAccessibilityHelper accessHelper;
    public final Toggle selectAllToggle = new Toggle();
    public final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public float leftButtonX;
    public float centerButtonX;
    public float rightButtonX;
    public float buttonsY;

    public boolean editMode;
    public boolean refreshMode;
    public boolean cancelMode;
    public boolean selectAllAvailable;
    public boolean pendingHint;
    public boolean transitioning;
    public long transitionStartTime;
    public long refreshElapsed;
    public long lastRefreshTime;
    public float settingsRotation;

    public TaskBarView(Context context) {
        super(context);
        // Registered as the accessibility delegate so that services and onTouchEvent use the same
        // helper for hit tests and clicks.
        accessHelper = new ViewAccessibilityHelper(this, this);
        ViewCompat.setAccessibilityDelegate(this, accessHelper);
        iconPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setStrokeCap(Paint.Cap.ROUND);
        iconPaint.setStrokeWidth(AndroidUtilities.dp(2.0f));
    }

    public boolean isCancelState() {
        return cancelMode;
    }

    /** Turns the settings icon by degrees. */
    public void rotateIcon(float degrees) {
        // Java's % keeps the sign of the left operand, so 350 + 20 gives 10 while -30 stays -30.
        // The value is only used as a canvas rotation, where either sign works.
        settingsRotation = (settingsRotation + degrees) % 360.0f;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The side buttons sit 40 dp in from each edge, and all three share the vertical centre.
        // These are the only writes of the centres, so every button is at 0 until the first
        // layout.
        leftButtonX = AndroidUtilities.dp(40.0f);
        rightButtonX = w - AndroidUtilities.dp(40.0f);
        centerButtonX = w / 2.0f;
        buttonsY = h / 2.0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always 96 dp, whatever the parent asks. The width takes the spec's size in
        // every measure mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), AndroidUtilities.dp(96.0f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Integer.MIN_VALUE from the helper means the point is over no button. Returning false
        // then leaves the gesture to the views behind.
        int id = accessHelper.getVirtualViewAt(event.getX(), event.getY());
        if (id == Integer.MIN_VALUE) {
            return false;
        }
        // Returning true for the down event keeps the rest of the gesture coming to this view.
        // Only the lift fires the click, so a press alone never acts.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            accessHelper.onPerformActionForVirtualView(id, AccessibilityNodeInfo.ACTION_CLICK, null);
        }
        return true;
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        // Hover goes to the helper first, so explore-by-touch can focus the virtual buttons.
        return accessHelper.dispatchHoverEvent(event) || super.dispatchHoverEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a transition started at 1000 ms is still running on a draw at 1150 (150 <
        // 200), and the side buttons stay hidden. A draw at 1210 clears it.
        if (transitioning && SystemClock.elapsedRealtime() - transitionStartTime >= TRANSITION_MS) {
            transitioning = false;
        }
        int accent = Theme.getColor(Theme.key_buttonAccent);
        int icon = Theme.getColor(Theme.key_actionBarIcon);
        boolean sides = !transitioning && !cancelMode;
        buttonPaint.setColor(cancelMode ? Theme.getColor(Theme.key_text_RedBold) : accent);
        canvas.drawCircle(centerButtonX, buttonsY, AndroidUtilities.dp(28.0f), buttonPaint);
        iconPaint.setColor(0xffffffff);
        float arm = AndroidUtilities.dp(10.0f);
        // The icons take precedence in this order: cancel cross, edit check, refresh ring, then
        // the plus. With arm 10 dp, the check runs from 10 dp left of centre down to a point 3.3
        // dp left and 6.7 dp below, then up to 10 dp right and 6.7 dp above.
        if (cancelMode) {
            canvas.drawLine(centerButtonX - arm, buttonsY - arm, centerButtonX + arm, buttonsY + arm, iconPaint);
            canvas.drawLine(centerButtonX - arm, buttonsY + arm, centerButtonX + arm, buttonsY - arm, iconPaint);
        } else if (editMode) {
            canvas.drawLine(centerButtonX - arm, buttonsY, centerButtonX - arm / 3, buttonsY + arm / 1.5f, iconPaint);
            canvas.drawLine(centerButtonX - arm / 3, buttonsY + arm / 1.5f, centerButtonX + arm, buttonsY - arm / 1.5f, iconPaint);
        } else if (refreshMode) {
            canvas.drawCircle(centerButtonX, buttonsY, arm, iconPaint);
        } else {
            canvas.drawLine(centerButtonX - arm, buttonsY, centerButtonX + arm, buttonsY, iconPaint);
            canvas.drawLine(centerButtonX, buttonsY - arm, centerButtonX, buttonsY + arm, iconPaint);
        }
        if (sides) {
            iconPaint.setColor(icon);
            float r = AndroidUtilities.dp(11.0f);
            if (editMode && selectAllAvailable) {
                buttonPaint.setColor(selectAllToggle.checked ? accent : icon);
                // Unchecked, the dot fades with progress: 255 at progress 0 and 127 at progress 1
                // (255 × 0.5, truncated).
                buttonPaint.setAlpha(selectAllToggle.checked ? 255 : (int) (255 * (1.0f - selectAllToggle.progress * 0.5f)));
                canvas.drawCircle(leftButtonX, buttonsY, r, buttonPaint);
            } else {
                // Without select-all, the left button is a 22 × 15.4 dp outline (r = 11 dp).
                canvas.drawRect(leftButtonX - r, buttonsY - r * 0.7f, leftButtonX + r, buttonsY + r * 0.7f, iconPaint);
            }
            // The rotation turns about the right button's centre only, between save and restore,
            // so the other shapes stay upright.
            canvas.save();
            canvas.rotate(settingsRotation, rightButtonX, buttonsY);
            canvas.drawCircle(rightButtonX, buttonsY, r * 0.6f, iconPaint);
            canvas.drawLine(rightButtonX, buttonsY - r, rightButtonX, buttonsY - r * 0.6f, iconPaint);
            canvas.restore();
        }
        if (transitioning) {
            // Asks for another frame while the transition runs, so the time check at the top of
            // onDraw eventually ends it.
            invalidate();
        }
    }
}
