package app.drawable;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

import app.autolink.ThrowingTask;

/**
 * Keeps glass backgrounds in place over a container: each attached task runs before every frame
 * the container draws, and the static helpers find where a view lies inside an ancestor.
 */
public class Animator2 implements ViewTreeObserver.OnPreDrawListener {
    public final ViewGroup container;
    public final ArrayList<ThrowingTask> tasks = new ArrayList<>();
    private boolean listening;

    public Animator2(ViewGroup container) {
        this.container = container;
    }

    /** Runs task before each frame of parent; runNow runs it once at once as well. */
    public void attach(View view, ViewGroup parent, ThrowingTask task, boolean runNow) {
        tasks.add(task);
        if (!listening) {
            listening = true;
            parent.getViewTreeObserver().addOnPreDrawListener(this);
        }
        if (runNow) {
            runTask(task);
        }
    }

    @Override
    public boolean onPreDraw() {
        for (int i = 0; i < tasks.size(); i++) {
            runTask(tasks.get(i));
        }
        return true;
    }

    private static void runTask(ThrowingTask task) {
        try {
            task.run();
        } catch (Exception ignored) {
            // a task that fails only misses this frame
        }
    }

    /** The view's bounds in root's coordinates, with translations; false when root is not an ancestor. */
    public static boolean getBoundsInRoot(View view, View root, RectF out) {
        if (!computeOffset(view, root, out)) {
            return false;
        }
        out.right = out.left + view.getWidth();
        out.bottom = out.top + view.getHeight();
        return true;
    }

    /** Puts the view's top-left corner inside parent into out.left/top; false when parent is not an ancestor. */
    public static boolean computeOffset(View view, View parent, RectF out) {
        float x = 0;
        float y = 0;
        View current = view;
        while (current != parent) {
            if (current == null) {
                return false;
            }
            x += current.getX();
            y += current.getY();
            ViewParent next = current.getParent();
            current = next instanceof View ? (View) next : null;
        }
        out.set(x, y, x, y);
        return true;
    }
}
