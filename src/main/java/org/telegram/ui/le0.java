package org.telegram.ui;

import android.view.MotionEvent;

/** A screen that can stand as a tab of the main screen: the host asks it these as it shows it. */
public interface le0 {
    /** Whether the screen takes an edge swipe that starts at ev, instead of the swipe back. */
    boolean onInterceptEdgeSwipe(MotionEvent ev, boolean rtl);

    /** Whether the host fades the action bar's background in as the screen's content scrolls. */
    boolean useFadeDrawableForActionBar();

    /** The host animates its own insets from now on; the screen keeps its last bottom inset. */
    void onInsetSuppressionStart();

    /** The host's inset animation has ended. */
    void onInsetSuppressionEnd();

    /** The painter the host's glass bars draw over this screen with, and its plain twin. */
    drawing.RenderNodePainter getGlassPainter();

    drawing.RenderNodePainter getSimpleGlassPainter();

    /** This screen's glass: those painters and the panel backgrounds made from them. */
    default SimpleGlass getBaseSimpleGlass() {
        return SimpleGlass.of(this);
    }
}
