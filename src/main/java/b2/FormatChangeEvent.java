package b2;

/** A change of the decoded video's format (its size), as handed to video listeners. */
public final class FormatChangeEvent {
}
