package app.audio;

/** Receives 16-bit samples one at a time. */
public interface ActionResult {
    void accept(short sample);
}
