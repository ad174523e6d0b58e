package codec;

/** Told when a codec has output ready. */
public interface CodecListener {
    void onFrameRendered(long presentationTimeUs);
}
