package app.ui.callbacks;

/** Something that hands out video frames to a FrameCallback. */
public interface FrameSource {
}
