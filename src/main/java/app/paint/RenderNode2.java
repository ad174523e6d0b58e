package app.paint;

import java.util.ArrayList;

import org.telegram.messenger.DispatchQueue;

/** A painting: the strokes painted so far, the path in progress (null when none) and the queue its work runs on. */
public class RenderNode2 {
    public final ArrayList<Stroke> strokes = new ArrayList<>();
    public final DispatchQueue queue;
    public Object currentPath;

    public RenderNode2(DispatchQueue queue) {
        this.queue = queue;
    }

    /** The painting's session (its saved state), the stroke waiting to be committed and the step in progress. */
    public org.telegram.messenger.t9_2 session;
    public Stroke pendingStroke;
    public Object pendingAction;
    public final ColorPicker colorPicker = new ColorPicker();
    public Brush brush = Brush.BRUSHES.get(0);
    /** The area the last commit touched, and how far a playback has gone. */
    public android.graphics.RectF bounds = new android.graphics.RectF();
    public float progress;
    public boolean playing;
    /** The undoable steps, oldest first. */
    public final ArrayList<Object> undoActions = new ArrayList<>();

    public void applyBrush(Brush brush, boolean animated, boolean notify) {
        this.brush = brush;
    }

    /** A step that records the brush and colour over the area. */
    public app.actions.ColorFilterCache createAction(Brush brush, int color, android.graphics.RectF area) {
        return new app.actions.ColorFilterCache(brush, color, area, null);
    }

    public void clearPlayback() {
        playing = false;
        progress = 0;
    }

    /** Adds an undoable step; merge replaces the last one. */
    public void pushAction(Object action, boolean merge) {
        if (action == null) {
            return;
        }
        if (merge && !undoActions.isEmpty()) {
            undoActions.set(undoActions.size() - 1, action);
        } else {
            undoActions.add(action);
        }
    }

    /**
     * The undoable step of a stroke over the area; with no area the stroke is painted instead
     * (added to the painting) and there is no step.
     */
    public app.actions.ColorFilterCache createStrokeAction(Stroke stroke, int color, android.graphics.RectF area) {
        if (area == null) {
            strokes.add(stroke);
            return null;
        }
        return new app.actions.ColorFilterCache(stroke.brush, color, area, stroke);
    }
}
