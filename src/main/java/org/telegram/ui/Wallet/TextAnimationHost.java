package org.telegram.ui.Wallet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;

/**
 * The send screen's amount entry: holds the amount field (a CursorEditText) and sets its text; text
 * that a set replaces slides up and fades out over the field.
 */
public class TextAnimationHost extends FrameLayout {
    public static final Interpolator INTERPOLATOR = new DecelerateInterpolator();
    /** The bounce of the cursor as it moves over for an empty field. */
    public static final Interpolator overshootInterpolator = new OvershootInterpolator();
    public final EditText editText;
    /** The view a tap on the row focuses, with the keyboard (ActionClickListener's default kind): the field. */
    public final View focusView;
    /** How far the running text animation has got, 0 to 1; 1 when at rest. */
    public float progress = 1f;
    /** The scale that entering text starts from and exiting text shrinks to. */
    public float focusScale = 1f;
    /** How far right of the field's padding the leaving text starts while the field is empty. */
    public float offsetX;
    /** The leaving text, drawn by the field while progress is below 1. */
    public final ArrayList<TextSegment> segments = new ArrayList<>();
    private ValueAnimator animator;

    public TextAnimationHost(Context context) {
        super(context);
        editText = new CursorEditText(this, context);
        addView(editText);
        focusView = editText;
    }

    public void setAmountText(String text) {
        String old = editText.getText().toString();
        if (!TextUtils.isEmpty(old) && !old.equals(text)) {
            animateOut(old);
        }
        editText.setText(text);
    }

    private void animateOut(String old) {
        if (animator != null) {
            animator.cancel();
        }
        segments.clear();
        segments.add(new TextSegment(false, old, (canvas, paint, segmentText, x, baseline) -> {
            int alpha = paint.getAlpha();
            paint.setAlpha((int) (alpha * (1f - progress)));
            canvas.drawText(segmentText, x, baseline - AndroidUtilities.dp(20) * progress, paint);
            paint.setAlpha(alpha);
        }));
        progress = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(220);
        animator.setInterpolator(INTERPOLATOR);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            editText.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progress = 1f;
                segments.clear();
                editText.invalidate();
            }
        });
        animator.start();
    }

    /** The user took the field: what is leaving goes at once. */
    public void notifyInteraction() {
        if (animator != null) {
            animator.end();
        }
    }
}
