/*
 * Routes player callbacks into the session. Any player error becomes a fatal session error, and
 * changes in the playing flag restart or stop the progress tick and then redispatch state.
 */
package audio.session;

import android.os.Handler;

import b2.d1_2;
import b2.y0_2;

public final class PlayerListener implements d1_2 {
    public final AudioRecordingSession session;

    public PlayerListener(AudioRecordingSession session) {
        this.session = session;
    }

    @Override
    public final void G(y0_2 error) {
        session.onFatalError(error);
    }

    @Override
    public final void P(boolean playing) {
        AudioRecordingSession session = this.session;
        SessionTickTask progressTask = session.progressTask;
        Handler handler = session.mainHandler;
        // Repeated values return early, and removing before posting keeps at most one tick chain
        // running.
        if (session.playing == playing) {
            return;
        }
        session.playing = playing;
        handler.removeCallbacks(progressTask);
        if (playing) {
            handler.post(progressTask);
        }
        session.hostRef.getClass();
        session.dispatchStateToHost();
    }

    @Override
    public final void t(int playbackState) {
        // Playback ended during preview: rewind to the trim start.
        if (playbackState == 4) {
            AudioRecordingSession session = this.session;
            // Acts only in state 5; in other states an ended player is left alone.
            if (session.state == 5) {
                b2.h player = session.player;
                if (player != null) {
                    player.Y0(5, session.trimStart);
                    session.player.b();
                }
            }
        }
    }
}
