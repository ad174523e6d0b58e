/*
 * Two timer bodies run on the session's main handler. Kind 0 applies the maximum-duration limit by
 * pausing, at most once and only while recording. Kind 1 is the preview progress tick: it reposts
 * itself every 32 ms while the state is 5 and a player is present and playing, and it stops as
 * soon as any of these conditions fails.
 */
package audio.session;

import app.delegate.h0_2;

import license.verify.KeySet;

public final class SessionTickTask implements Runnable {
    public final int kind;
    public final AudioRecordingSession session;

    public SessionTickTask(AudioRecordingSession session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AudioRecordingSession s1 = session;
                // maxReached keeps a late or repeated post from pausing a second time.
                if (s1.state == 3 && !s1.maxReached) {
                    s1.maxReached = true;
                    s1.logger.logInfo("maximum duration reached: durationMs=" + s1.getDurationMs());
                    s1.hostRef.getClass();
                    s1.pause();
                }
                return;
            default:
                AudioRecordingSession s2 = session;
                if (s2.state != 5 || s2.player == null || !s2.playing) return;
                h0_2 p2 = s2.player;
                long position2 = p2.n();
                long l2 = s2.trimStart;
                // Keep preview playback inside the trim range.
                if (position2 < l2 || position2 >= s2.trimEnd) {
                    s2.player.Y0(5, l2);
                }
                KeySet host = s2.hostRef;
                s2.getDurationMs();
                host.getClass();
                s2.mainHandler.postDelayed(s2.progressTask, 32L);
                return;
        }
    }

}
