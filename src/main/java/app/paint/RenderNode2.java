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
}
