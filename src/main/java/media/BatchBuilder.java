package media;

/** Maps a stream's timestamps onto the player's clock; handed to each section reader when it is set up. */
public class BatchBuilder {
}
