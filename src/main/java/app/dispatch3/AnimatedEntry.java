package app.dispatch3;

/** An entry that appears with an animation: progress runs from 0 (hidden) to 1 (shown). */
public class AnimatedEntry {
    public float progress;
}
