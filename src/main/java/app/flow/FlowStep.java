package app.flow;

import app.consent.LinkState;

/** The next step of the link flow: an action, the link state it works on and a delay in seconds. */
public final class FlowStep {
  public final int action;
  public final LinkState state;
  public final int delaySeconds;

  public FlowStep(int action, LinkState state, int delaySeconds) {
    this.action = action;
    this.state = state;
    this.delaySeconds = delaySeconds;
  }
}
