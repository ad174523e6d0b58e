/*
 * One FrameLayout whose drawing, touch, measuring and lifecycle hooks change with an int mode
 * fixed at construction, so a single class serves several owners. What state and helper hold
 * depends on the mode: mode 0 a TextProcessor and a PreDrawHandler, mode 1 a FloatingPanel and a
 * holder of a GestureDetector, mode 2 a ShadowDrawable and a theme provider, mode 3 a
 * RevealSwitcher and a Path, mode 4 a SheetLayout and a BackgroundPainter. Each override switches
 * on mode and falls back to plain FrameLayout behaviour for the modes it does not handle.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import drawables.ShadowDrawable;
import floating.FloatingPanel;
import floating.LongPressTask;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ViewLayoutUtils;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.ObjectHolder;
import reveal.RevealSwitcher;
import sheet.BackgroundPainter;
import sheet.SheetLayout;

public final class MultiModeFrameLayout extends FrameLayout {
    /**
     * Selects the behaviour of every override; it is final, so a view cannot change mode after
     * creation.
     */
    public final int mode;

    /**
     * Owner object for the mode, cast in each override to the type that mode expects.
     */
    public final Object state;

    /**
     * Per-mode helper, cast in the same way as state.
     */
    public final Object helper;

    /**
     * Reveal mode 3. The single Path is rewound and reused for each clipped child draw, so no path
     * is allocated per frame.
     */
    public MultiModeFrameLayout(RevealSwitcher revealSwitcher, Context context) {
        super(context);
        this.mode = 3;
        this.state = revealSwitcher;
        this.helper = new Path();
    }

    /**
     * Mode 0. The PreDrawHandler is built around this layout and is registered only while the
     * layout is attached.
     */
    public MultiModeFrameLayout(TextProcessor textProcessor, Context context) {
        super(context);
        this.mode = 0;
        this.state = textProcessor;
        this.helper = new PreDrawHandler(0, this);
    }

    /**
     * The only way to reach modes 1 and 4. No type checks happen here, so a state or helper that
     * does not match the mode fails later, at a cast.
     */
    public MultiModeFrameLayout(Object state, Context context, Object helper, int flags) {
        super(context);
        this.mode = flags;
        this.state = state;
        this.helper = helper;
    }

    @Override // android.view.ViewGroup, android.view.View
    public void dispatchDraw(Canvas canvas) {
        // Only modes 2 and 4 paint anything before the children; every other mode draws its
        // children unchanged.
        switch (this.mode) {
            case 0:
                super.dispatchDraw(canvas);
                return;
            default:
                super.dispatchDraw(canvas);
                return;
            case 2:
                ShadowDrawable shadow = (ShadowDrawable) this.state;
                // The shadow is recoloured on every draw from the theme's overlay colour at 65%
                // alpha, so a theme change shows without rebuilding the drawable.
                shadow.setColor(Theme.multAlpha(0.65f, Theme.getColor(Theme.overlayColor, (ThemeResourceProvider) this.helper)));
                shadow.draw(canvas);
                super.dispatchDraw(canvas);
                return;
            case 4:
                ((BackgroundPainter) this.helper).update(0, 0.0f, 0, getMeasuredWidth(), 0.0f, (float) getMeasuredHeight());
                // The rect starts 2dp down and ends 18dp below the view, and the clip to the view
                // bounds cuts it off. This pushes the lower rounded corners mostly out of sight,
                // while the top corners stay rounded with a radius of 24dp minus one pixel.
                AndroidUtilities.rectTmp.set(0.0f, (float) AndroidUtilities.dp(2.0f), (float) getMeasuredWidth(), (float) (getMeasuredHeight() + AndroidUtilities.dp(18.0f)));
                canvas.save();
                canvas.clipRect(0, 0, getMeasuredWidth(), getMeasuredHeight());
                BackgroundPainter painter = (BackgroundPainter) this.helper;
                // Alpha is read from the sheet every frame, so fading the sheet also fades this
                // background.
                painter.paint.setAlpha(((SheetLayout) this.state).backgroundAlpha);
                canvas.drawRoundRect(AndroidUtilities.rectTmp, ((float) AndroidUtilities.dp(24.0f)) - 1.0f, ((float) AndroidUtilities.dp(24.0f)) - 1.0f, painter.paint);
                canvas.restore();
                super.dispatchDraw(canvas);
                return;
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Returning true in mode 2 claims the gesture even when no child took the down event, so
        // the rest of the gesture keeps coming here and never reaches views behind.
        switch (this.mode) {
            case 2:
                // Consumes every touch event.
                super.dispatchTouchEvent(motionEvent);
                return true;
            default:
                return super.dispatchTouchEvent(motionEvent);
        }
    }

    @Override // android.view.ViewGroup
    public boolean drawChild(Canvas canvas, View view, long drawingTime) {
        boolean drawChild;
        switch (this.mode) {
            case 0:
                TextProcessor textProcessor = (TextProcessor) this.state;
                // Only the child named as transformedView, and only while applyTransform is set,
                // is drawn through the matrix.
                if (view != textProcessor.transformedView || !textProcessor.applyTransform) {
                    return super.drawChild(canvas, view, drawingTime);
                }
                // save/restoreToCount keeps the concatenated matrix from leaking into children
                // drawn later.
                int save = canvas.save();
                canvas.concat(textProcessor.transformMatrix);
                drawChild = super.drawChild(canvas, view, drawingTime);
                canvas.restoreToCount(save);
                break;
            case 2:
                return super.drawChild(canvas, view, drawingTime);
            case 3:
                // Clips the incoming child to a growing circle.
                Path path = (Path) this.helper;
                RevealSwitcher reveal = (RevealSwitcher) this.state;
                // While the animator exists, only the view being revealed (second) or hidden
                // (first) is clipped; the other view draws in full.
                if (reveal.animator != null && ((reveal.showingSecond && view == reveal.secondView) || (!reveal.showingSecond && view == reveal.firstView))) {
                    // The radius is half the width, scaled by progress when showing the second
                    // view and by 1 − progress otherwise. With width 200 and progress 0.25 that
                    // gives 25 for the second view and 75 for the first.
                    float measuredWidth = (((float) getMeasuredWidth()) / 2.0f) * (reveal.showingSecond ? reveal.progress : 1.0f - reveal.progress);
                    canvas.save();
                    path.rewind();
                    path.addCircle(((float) getMeasuredWidth()) / 2.0f, ((float) getMeasuredHeight()) / 2.0f, measuredWidth, Path.Direction.CW);
                    canvas.clipPath(path);
                    drawChild = super.drawChild(canvas, view, drawingTime);
                    canvas.restore();
                    break;
                } else {
                    return super.drawChild(canvas, view, drawingTime);
                }
            default:
                return super.drawChild(canvas, view, drawingTime);
        }
        return drawChild;
    }

    @Override // android.view.View
    public void invalidate() {
        switch (this.mode) {
            case 1:
                // In mode 1 an invalidate is also forwarded to the panel, so the panel redraws
                // together with this view.
                super.invalidate();
                ((FloatingPanel) this.state).invalidate();
                return;
            default:
                super.invalidate();
                return;
        }
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        switch (this.mode) {
            case 0:
                super.onAttachedToWindow();
                // The listener is added on attach and removed on detach, before super detaches, so
                // it is only registered while the view is in a window.
                getViewTreeObserver().addOnPreDrawListener((PreDrawHandler) this.helper);
                return;
            default:
                super.onAttachedToWindow();
                return;
        }
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        switch (this.mode) {
            case 0:
                getViewTreeObserver().removeOnPreDrawListener((PreDrawHandler) this.helper);
                super.onDetachedFromWindow();
                return;
            default:
                super.onDetachedFromWindow();
                return;
        }
    }

    @Override // android.widget.FrameLayout, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        switch (this.mode) {
            case 4:
                // Mode 4 ignores the height spec it is given and measures against the sheet's
                // headerHeight through makeExactMeasureSpec.
                super.onMeasure(widthMeasureSpec, ViewLayoutUtils.makeExactMeasureSpec(2.0f, ((SheetLayout) this.state).headerHeight, 1073741824));
                return;
            default:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
        }
    }

    @Override // android.view.View
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        switch (this.mode) {
            case 2:
                super.onSizeChanged(width, height, oldWidth, oldHeight);
                ShadowDrawable shadow = (ShadowDrawable) this.state;
                shadow.setBounds(0, 0, width, height);
                // The bottom offset reaches 24dp past the bottom padding.
                shadow.setOffsets(0, getPaddingBottom() + AndroidUtilities.dp(24.0f));
                return;
            default:
                super.onSizeChanged(width, height, oldWidth, oldHeight);
                return;
        }
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handled;
        switch (this.mode) {
            case 1:
                FloatingPanel panel = (FloatingPanel) this.state;
                LongPressTask longPressTask = panel.longPressTask;
                // The gesture detector sees every event first, and its result is what mode 1
                // returns.
                boolean onTouchEvent = ((GestureDetector) ((ObjectHolder) this.helper).value).onTouchEvent(motionEvent);
                // Action 0 (down) schedules the long-press task after 200 ms; up (1) or cancel (3)
                // removes it, so a short tap never fires it.
                if (motionEvent.getAction() == 0) {
                    AndroidUtilities.runOnUIThread(longPressTask, 200);
                } else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                    AndroidUtilities.cancelRunOnUIThread(longPressTask);
                    // After a long press the panel stays where it is; otherwise both springs get
                    // new targets and restart.
                    if (!panel.longPressed) {
                        // Snaps to the nearer side.
                        if (((float) panel.xAnimation.spring.finalPosition) >= ((float) getWidth()) / 2.0f) {
                            panel.xAnimation.spring.finalPosition = FloatingPanel.clampX(getResources().getDisplayMetrics(), 2.1474836E9f);
                        } else {
                            panel.xAnimation.spring.finalPosition = FloatingPanel.clampX(getResources().getDisplayMetrics(), -2.1474836E9f);
                        }
                        // The y target keeps its value but is passed through clampY.
                        panel.yAnimation.spring.finalPosition = FloatingPanel.clampY(getResources().getDisplayMetrics(), (float) panel.yAnimation.spring.finalPosition);
                        panel.xAnimation.start();
                        panel.yAnimation.start();
                    }
                    // The touch flags are reset on every up or cancel, whether or not a long press
                    // happened.
                    panel.touching = false;
                    panel.moving = false;
                    panel.longPressed = false;
                    handled = onTouchEvent;
                    break;
                }
                handled = onTouchEvent;
                break;
            default:
                return super.onTouchEvent(motionEvent);
        }
        return handled;
    }

    @Override // android.view.View
    public void setTranslationX(float f) {
        switch (this.mode) {
            case 1:
                // A translation change also invalidates the panel, in the same way invalidate()
                // does.
                super.setTranslationX(f);
                ((FloatingPanel) this.state).invalidate();
                return;
            default:
                super.setTranslationX(f);
                return;
        }
    }

    @Override // android.view.View
    public void setTranslationY(float f) {
        switch (this.mode) {
            case 1:
                super.setTranslationY(f);
                ((FloatingPanel) this.state).invalidate();
                return;
            default:
                super.setTranslationY(f);
                return;
        }
    }

    /**
     * Mode 2. The shadow drawable is created here, and the theme provider is kept to recolour it
     * on each draw.
     */
    public MultiModeFrameLayout(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.mode = 2;
        this.state = new ShadowDrawable(8);
        this.helper = resourcesProvider;
    }
}
