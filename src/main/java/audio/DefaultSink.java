package audio;

/** The audio sink of a player; its receiver follows what the current output can play. */
public class DefaultSink {
    public CapabilitiesReceiver capabilitiesReceiver;
}
