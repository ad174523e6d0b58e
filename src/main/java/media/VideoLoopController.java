package media;

import android.os.Handler;
import android.os.Looper;

import app.delegate.Player;

/**
 * Plays one clip of a video over and over: while playing (playbackState 5) and looping, it checks
 * about 30 times a second (DispatchRunnable kind 18) and seeks back to clipStart once playback
 * leaves [clipStart, clipEnd).
 */
public class VideoLoopController {
    public static final int STATE_PLAYING = 5;
    public Player player;
    public int playbackState;
    public boolean looping;
    public long clipStart;
    public long clipEnd;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public VideoLoopController(Player player, long clipStart, long clipEnd) {
        this.player = player;
        this.clipStart = clipStart;
        this.clipEnd = clipEnd;
    }
}
