package app.paint;

/** Something drawn into a GL texture (a video frame, the picture under the paint); getTexture is its name. */
public interface TextureSource {
    int getTexture();
}
