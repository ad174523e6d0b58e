package stickers;

/** Makes an animated sticker's frames, one after the other. */
public interface FrameRenderer {
    void nextFrame();
}
