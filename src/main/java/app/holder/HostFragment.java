package app.holder;

/** Collects one packet id's sections and hands each to its payload reader. */
public class HostFragment {
    public final Object payloadReader;

    public HostFragment(Object payloadReader) {
        this.payloadReader = payloadReader;
    }
}
