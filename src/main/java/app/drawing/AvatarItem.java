package app.drawing;

/** One avatar of the stack over a share link's list: what it shows, where it is, how far it has appeared. */
public final class AvatarItem {
    public String id;
    public float positionX;
    /** 0 to 1 as it appears; it runs back while a removed one fades out. */
    public float progress;
    public boolean removed;
}
