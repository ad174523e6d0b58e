package r2;

/** Stand-in for the media library's loudness controller (API 35): d takes the audio session it works on. */
public class k_2 {
    public int sessionId;

    public void d(int audioSessionId) {
        this.sessionId = audioSessionId;
    }
}
