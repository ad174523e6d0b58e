/*
 * Runs the confirmed action for one recording row: kind 0 sends it through RecordingSendHelper and
 * reports the outcome, and any other kind deletes its files. Both paths end with reloadRecordings,
 * so the list shows the new state.
 */
package app.call.recording;

import org.telegram.messenger.qc_2;
import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.ActionBar.t1_2;

import app.status.AccountStatusMapper;

/** Positive-button actions of the send (0) and delete (otherwise) confirmations. */
public final class ActionDialogListener implements q1_2 {

    public final int kind;
    public final RecordingsFragment fragment;
    public final RecordingInfo recording;

    public ActionDialogListener(RecordingsFragment fragment, RecordingInfo recording, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.recording = recording;
    }

    @Override
    public void i(t1_2 d, int w) {
        switch (kind) {
            case 0:
                // AccountStatusMapper.ordinal turns the send result into an int. Values 1, 2 and 3
                // each get an alert under the same title, and any other value shows nothing.
                int sendState = AccountStatusMapper.ordinal(RecordingSendHelper.sendRecording(recording));
                if (sendState == 1) {
                    fragment.showAlert(qc_2.N0(2131742568, null),
                            qc_2.N0(2131742567, null));
                } else if (sendState == 2) {
                    fragment.showAlert(qc_2.N0(2131742568, null),
                            qc_2.N0(2131742556, null));
                } else if (sendState == 3) {
                    fragment.showAlert(qc_2.N0(2131742568, null),
                            qc_2.N0(2131742557, null));
                }
                fragment.reloadRecordings();
            break;
            default:
                String id = recording.recordingId;
            // Playback of this recording is stopped before its files are removed, so playingId
            // never names a deleted recording.
            if (id.equals(fragment.playingId)) {
                fragment.stopPlayback();
            }
            // A false result means at least one existing file of the recording stayed on disk.
            if (!RecordingStorage.deleteRecording(id)) {
                fragment.showAlert(qc_2.N0(2131742594, null),
                        qc_2.N0(2131742597, null));
            }
            fragment.reloadRecordings();
            break;
        }
    }

}
