package premium;

/** A trial offer of Pro, as a trial status names it (TrialStatus.offer); nothing reads more of it. */
public final class KeptDeletedEvent {
}
