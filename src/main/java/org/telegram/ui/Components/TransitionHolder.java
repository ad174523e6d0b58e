package org.telegram.ui.Components;

/** Holds the state of a transition (an ImageTransitionState, say) for a listener that runs it. */
public class TransitionHolder {
    public final Object state;

    public TransitionHolder(Object state) {
        this.state = state;
    }
}
