package transitions;

/** Where a show or hide transition stands: visibility runs from 0 (hidden) to 1 (shown). */
public class TransitionState {
    public float visibility;
}
