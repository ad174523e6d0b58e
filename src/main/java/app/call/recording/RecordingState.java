package app.call.recording;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Per-recording row state and menu options, derived from the send state and the row flags. */
public final class RecordingState {

    /** Status badges; the first one is shown in the row. */
    public final List<RecordingStatus> statuses;
    public final boolean unavailable;
    public final boolean showsDuration;
    public final boolean canPlay;
    public final boolean canShare;
    /** Gate for the send/resend action. */
    public final boolean canSave;

    /**
     * Only sendState 1 makes a recording available. Any other value marks it unavailable and turns
     * off duration, play, share and save.
     */
    public RecordingState(int sendState, boolean currentlyRecording, boolean playing,
                          boolean uploading, boolean needsResend, boolean complete) {
        // A recording in progress only shows LIVE; otherwise all applicable badges accumulate.
        ArrayList<RecordingStatus> s = new ArrayList<>();
        // LIVE excludes every other badge, so a recording in progress always shows LIVE first.
        if (currentlyRecording) {
            s.add(RecordingStatus.LIVE);
        } else {
            // The order of these checks decides which badge the row shows: PLAYING, then
            // SEND_FAILED, INCOMPLETE, SENDING.
            if (playing) s.add(RecordingStatus.PLAYING);
            if (needsResend) s.add(RecordingStatus.SEND_FAILED);
            if (!complete) s.add(RecordingStatus.INCOMPLETE);
            if (uploading) s.add(RecordingStatus.SENDING);
        }
        statuses = Collections.unmodifiableList(s);
        this.unavailable = sendState != 1;
        this.showsDuration = !unavailable && !currentlyRecording;
        this.canPlay = sendState == 1 && !currentlyRecording;
        this.canShare = canPlay;
        // Also false while an upload runs, so a second send cannot be started on top of it.
        this.canSave = sendState == 1 && !currentlyRecording && !uploading;
    }
}
