package audio;

/** Receives an audio renderer's events: the holder posts them to it on its handler. */
public interface SinkListener {
}
