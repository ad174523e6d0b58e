/*
 * Handles a dialog button press by switching on mode. Only mode 22 acts: it deletes recordings,
 * reports any failure once and reloads the list.
 */
package app.dialogs;

import java.util.ArrayList;

import app.call.recording.RecordingInfo;
import app.call.recording.RecordingStorage;
import app.call.recording.RecordingsFragment;

import org.telegram.messenger.qc_2;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.q1_2;

/**
 * A dialog button action whose mode picks its role. Mode 22: the recordings screen's delete-all;
 * the recording being written right now is kept.
 */
public final class FragmentDialogAction implements q1_2 {
    public final Object owner;
    public final int mode;

    public FragmentDialogAction(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void i(AlertDialog dialog, int which) {
        switch (mode) {
            case 22: {
                RecordingsFragment fragment = (RecordingsFragment) owner;
                fragment.stopPlayback();
                boolean failed = false;
                // Iterating over a copy keeps the loop unaffected by changes to
                // fragment.recordings while files are deleted.
                for (RecordingInfo info : new ArrayList<>(fragment.recordings)) {
                    if (!RecordingsFragment.isPlayingRecording(info) && !RecordingStorage.deleteRecording(info.recordingId)) {
                        failed = true;
                    }
                }
                // However many deletions fail, the user sees a single alert.
                if (failed) {
                    fragment.showAlert(qc_2.N0(2131742594, null), qc_2.N0(2131742597, null));
                }
                // The list reloads even after failures, so it shows what is left.
                fragment.reloadRecordings();
                return;
            }
            default:
                return;
        }
    }
}
