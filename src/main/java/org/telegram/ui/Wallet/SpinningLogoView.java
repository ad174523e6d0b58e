/*
 * Hosts a single child view and turns it about its Y axis. Attaching posts the idle frame callback
 * on the Choreographer, and detaching removes both callbacks. A drag adds degrees straight to
 * inertiaRotation or idleRotation, depending on inertiaEnabled. On release, the tracked velocity
 * either starts an inertial spin or becomes idleVelocity for the idle motion to use. The matching
 * apply method writes the chosen angle to the child.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A logo that turns about its vertical axis: on its own, slowly and with a wobble, while attached;
 * a drag turns it by hand, and a fling keeps it turning until it slows down. The steps of both
 * motions are {@link FrameAnimator}'s; with inertiaEnabled a fling runs the inertial spin instead of
 * adding to the idle one.
 */
public class SpinningLogoView extends FrameLayout {
    /** Degrees that a drag of one pixel turns the logo by. */
    private static final float DEGREES_PER_PIXEL = 0.5f;

    /**
     * The only child; while it is null, both apply methods do nothing.
     */
    public View content;
    public boolean attached;
    public boolean idleSpinEnabled = true;
    public float idleRotation;
    /** Degrees per second of the idle spin; 0 for the default. */
    public float idleSpeed;
    public float idleVelocity;
    public double wobblePhase;
    public float wobbleOffset;
    public long lastIdleFrameTime;
    public boolean inertiaEnabled;
    public boolean inertiaRunning;
    public float inertiaRotation;
    public float inertiaVelocity;
    public long lastInertiaFrameTime;
    /** The pointer that drags the logo, or -1. */
    public int draggingPointerId = -1;
    /**
     * Removed on ACTION_DOWN and posted on release when inertiaEnabled, so at most one inertial
     * spin is pending per gesture.
     */
    public final FrameAnimator inertiaFrameCallback = new FrameAnimator(this, 0);
    public final FrameAnimator idleFrameCallback = new FrameAnimator(this, 1);
    private VelocityTracker velocityTracker;
    private float lastTouchX;

    public SpinningLogoView(Context context) {
        super(context);
    }

    public void setContent(View view) {
        // Clearing the old child first keeps exactly one child, sized to fill this layout.
        removeAllViews();
        content = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void applyInertiaRotation() {
        if (content != null) {
            content.setRotationY(inertiaRotation);
        }
    }

    public void applyIdleRotation() {
        if (content != null) {
            // The idle angle is the accumulated base plus the current wobble, so a drag shifts the
            // base and the wobble stays on top of it.
            content.setRotationY(idleRotation + wobbleOffset);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        lastIdleFrameTime = 0;
        // Removing before posting keeps repeated attaches from queuing the idle callback twice.
        Choreographer.getInstance().removeFrameCallback(idleFrameCallback);
        Choreographer.getInstance().postFrameCallback(idleFrameCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Clearing the flag and both callbacks leaves no frame work running while detached.
        inertiaRunning = false;
        Choreographer.getInstance().removeFrameCallback(idleFrameCallback);
        Choreographer.getInstance().removeFrameCallback(inertiaFrameCallback);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first pointer drags; moves of other pointers are looked up by this id.
                draggingPointerId = event.getPointerId(0);
                lastTouchX = event.getX();
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                // A new touch halts an inertial spin at its current angle.
                inertiaRunning = false;
                Choreographer.getInstance().removeFrameCallback(inertiaFrameCallback);
                return true;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(draggingPointerId);
                // The dragging pointer is not in this event, so the move is consumed without
                // turning the logo.
                if (index < 0) {
                    return true;
                }
                velocityTracker.addMovement(event);
                // A 40 px move right turns the logo 20 degrees; the modulo keeps the angle within
                // ±360, e.g. 350 + 20 gives 10.
                float degrees = (event.getX(index) - lastTouchX) * DEGREES_PER_PIXEL;
                lastTouchX = event.getX(index);
                if (inertiaEnabled) {
                    inertiaRotation = (inertiaRotation + degrees) % 360.0f;
                    applyInertiaRotation();
                } else {
                    idleRotation = (idleRotation + degrees) % 360.0f;
                    applyIdleRotation();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.addMovement(event);
                // Units of 1000 give pixels per second, so a fling of 800 px/s becomes 400 degrees
                // per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity(draggingPointerId) * DEGREES_PER_PIXEL;
                // The tracker is released here, and the next ACTION_DOWN obtains a fresh one.
                velocityTracker.recycle();
                velocityTracker = null;
                draggingPointerId = -1;
                if (inertiaEnabled) {
                    inertiaVelocity = velocity;
                    inertiaRunning = true;
                    // The frame time is reset before posting so the spin starts again from its
                    // first frame.
                    lastInertiaFrameTime = 0;
                    Choreographer.getInstance().postFrameCallback(inertiaFrameCallback);
                } else {
                    idleVelocity = velocity;
                }
                return true;
            }
            default:
                // Other actions, such as extra pointers going down, get FrameLayout's handling.
                return super.onTouchEvent(event);
        }
    }
}
