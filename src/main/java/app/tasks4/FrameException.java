/*
 * Checked exception whose message marks a frame as too large or malformed.
 */
package app.tasks4;

public final class FrameException extends Exception {
    public FrameException(boolean tooLarge) {
        super(tooLarge ? "frame_too_large" : "frame_malformed", null, false, false);
    }
}
