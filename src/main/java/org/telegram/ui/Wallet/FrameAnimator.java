/*
 * Runs two per-frame rotation loops for a SpinningLogoView through Choreographer. Kind 0 lets a
 * released spin coast to a stop, and other kinds keep an idle spin with a wobble. Each frame
 * updates the view's time, rotation and velocity fields, calls its apply method, and reposts the
 * view's own callback until the loop ends.
 */
package org.telegram.ui.Wallet;

import android.view.Choreographer;

public final class FrameAnimator implements Choreographer.FrameCallback {
    public final int kind;

    public final SpinningLogoView spinner;

    public FrameAnimator(SpinningLogoView spinningLogoView, int i) {
        this.kind = i;
        this.spinner = spinningLogoView;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long j) {
        switch (this.kind) {
            case 0:
                // Inertial spin: the velocity decays exponentially each frame.
                SpinningLogoView view = this.spinner;
                if (view.inertiaEnabled) {
                    long j2 = view.lastInertiaFrameTime;
                    // The step is the elapsed seconds, capped at 0.05 s. The first frame, which
                    // has no previous time, assumes 1/60 s.
                    float min = j2 == 0 ? 0.016666668f : Math.min(0.05f, (j - j2) / 1.0E9f);
                    view.lastInertiaFrameTime = j;
                    float exp = (float) Math.exp(-min / 0.55f);
                    float rotation = view.inertiaRotation;
                    float velocity = view.inertiaVelocity;
                    // Adds the exact integral of a velocity decaying with time constant 0.55 s. At
                    // 100 deg/s and a 1/60 s step, exp is about 0.970, so the angle moves about
                    // 1.65 degrees and velocity falls to about 97.
                    view.inertiaRotation = ((1.0f - exp) * (0.55f * velocity) + rotation) % 360.0f;
                    view.inertiaVelocity = velocity * exp;
                    view.applyInertiaRotation();
                    if (Math.abs(view.inertiaVelocity) > 0.5f) {
                        Choreographer.getInstance().postFrameCallback(view.inertiaFrameCallback);
                        return;
                    } else {
                        view.inertiaVelocity = 0.0f;
                        view.inertiaRunning = false;
                        view.lastInertiaFrameTime = 0;
                        return;
                    }
                }
                return;
            default:
                // Idle spin with a sine wobble while nothing is being dragged.
                SpinningLogoView view2 = this.spinner;
                if (view2.attached && view2.idleSpinEnabled && view2.content != null) {
                    long j3 = view2.lastIdleFrameTime;
                    // The first idle frame steps by zero, so starting the loop causes no jump.
                    float min2 = j3 == 0 ? 0.0f : Math.min(0.05f, (j - j3) / 1.0E9f);
                    view2.lastIdleFrameTime = j;
                    if (view2.draggingPointerId == -1) {
                        float exp2 = (float) Math.exp(-min2 / 0.75f);
                        float idleRotation = view2.idleRotation;
                        float speed = view2.idleSpeed;
                        // The base spin is idleSpeed per second, or -18 (20 s per turn) when
                        // idleSpeed is zero. Leftover idleVelocity is added on top and decays with
                        // time constant 0.75 s.
                        float rotation2 = (speed == 0.0f ? -18.0f : speed) * min2 + idleRotation;
                        float velocity2 = view2.idleVelocity;
                        view2.idleRotation = ((1.0f - exp2) * (0.75f * velocity2) + rotation2) % 360.0f;
                        view2.idleVelocity = velocity2 * exp2;
                        // The phase gains 2π/8 per second, one full cycle every 8 s. The offset
                        // then swings between -9 and 9.
                        view2.wobblePhase = (min2 * 3.141592653589793d * 2.0d / 8.0d + view2.wobblePhase) % 6.283185307179586d;
                        view2.wobbleOffset = ((float) Math.sin(view2.wobblePhase)) * 9.0f;
                        view2.applyIdleRotation();
                    }
                    // Reposts even while a pointer drags, so the loop stays alive and the frame
                    // time stays current.
                    Choreographer.getInstance().postFrameCallback(view2.idleFrameCallback);
                    return;
                }
                return;
        }
    }
}
