package app.tasks3;

/** The bar above the message field; shows whether a round video is attached. */
public class EnterTopView {
    public boolean hasRoundVideo;

    public void setHasRoundVideo(boolean hasRoundVideo) {
        this.hasRoundVideo = hasRoundVideo;
    }
}
