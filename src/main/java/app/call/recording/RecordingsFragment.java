/*
 * Shows saved call recordings as list rows. The list is loaded from RecordingStorage on create, on
 * resume and after each action. Each row's text and menu come from a RecordingState built by
 * getRecordingState. A row tap opens a menu of tasks that call back into this fragment through
 * showAlert, stopPlayback and reloadRecordings. Together, player and playingId hold the one clip
 * being played, and stopPlayback clears them on pause, on destroy and when playback completes.
 */
package app.call.recording;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import app.callback.AndroidUtils;
import app.consent.Versioned;
import app.dialogs.FragmentDialogAction;
import app.dispatch3.RecordingTask;
import app.dispatch3.SelectAction;
import app.dispatch3.ValueUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.qc_2;
import org.telegram.messenger.rb_2;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.l6_2;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.t31;
import org.telegram.ui.xa_2;
import org.zenlygram.android.R;

public final class RecordingsFragment extends t31 implements Versioned {

    /**
     * Set to this fragment on every resume; the weak reference lets the fragment be collected
     * after it closes.
     */
    public static WeakReference<RecordingsFragment> currentInstance = new WeakReference<>(null);

    public final ArrayList<RecordingInfo> recordings = new ArrayList<>();
    /**
     * Registered in CallRecordingUtils.stopListeners for as long as the fragment exists.
     */
    public final RecordingTask refreshTask = new RecordingTask(this, 24);

    public MediaPlayer player;
    public String playingId;

    @Override
    public void a0(ArrayList<d31> items, r31 adapter) {
        // With no recordings, only one labelled item is added and there is no delete-all row.
        if (recordings.isEmpty()) {
            ValueUtils.addLabeledItem(null, 2131742589, 1, items);
        } else {
            for (int i = 0; i < recordings.size(); i++) {
                RecordingInfo ri = recordings.get(i);
                RecordingState st = getRecordingState(ri);
                double dur = ri.duration;
                String who = ri.peerTitle;
                String title;
                // Rows whose send state is not 1 show a fixed title instead of the peer and start
                // time.
                if (st.unavailable) {
                    title = qc_2.N0(2131742570, null);
                } else {
                    if (who.isEmpty()) {
                        who = qc_2.N0(2131742549, null);
                    }
                    title = xa_2.q(who, " \u00b7 ")
                            .append(qc_2.x((long) ri.startTime, false)).toString();
                }
                // Row ids start at 1000 so that c0 can recover the list index as id minus 1000;
                // the delete-all row uses id 3. For example, the third recording gets 1002, which
                // maps back to index 2.
                int id = 1000 + i;
                List<RecordingStatus> statuses = st.statuses;
                boolean showDur = st.showsDuration;
                // Only the first status is shown, so a row with both PLAYING and SENDING shows the
                // PLAYING text.
                RecordingStatus primary = statuses.isEmpty() ? null : statuses.get(0);
                String value;
                if (primary != null) {
                    switch (primary) {
                        case LIVE:
                            value = qc_2.N0(2131742585, null);
                            break;
                        case PLAYING:
                            value = qc_2.N0(2131742578, null);
                            break;
                        case SEND_FAILED:
                            value = qc_2.N0(2131742560, null);
                            break;
                        case INCOMPLETE:
                            // When the duration is shown, the formatted length and the separator
                            // are passed to rb_2.h with the incomplete-text id; otherwise only
                            // that text is used.
                            value = showDur ? rb_2.h(2131742593, null,
                                    new StringBuilder().append(AudioUtils.formatDuration(dur)).append(" \u00b7 "))
                                    : qc_2.N0(2131742593, null);
                            break;
                        case SENDING:
                            value = qc_2.N0(2131742555, null);
                            break;
                        default:
                            value = showDur ? AudioUtils.formatDuration(dur) : "";
                            break;
                    }
                } else {
                    value = showDur ? AudioUtils.formatDuration(dur) : "";
                }
                items.add(d31.d(id, R.drawable.msg_voicechat2, title, value));
            }
            ValueUtils.addLabeledItem(null, 2131742587, 2, items);
            // Delete-all row, drawn as destructive.
            d31 item = d31.c(3, R.drawable.msg_delete, qc_2.N0(2131742590, null));
            item.r = true;
            AndroidUtils.addItem(items, item, 4, null);
        }
    }

    @Override
    public CharSequence b0() {
        return qc_2.N0(2131742586, null);
    }

    @Override
    public void c0(d31 item, View view) {
        int tid = item.d;

        if (tid == 3) {
            // Checks whether any listed recording is still uploading, to choose the delete-all
            // message.
            boolean anySending = false;
            for (RecordingInfo c : recordings) {
                anySending |= RecordingSendHelper.sendingIds.contains(c.recordingId);
            }
            AlertDialog.Builder b = new AlertDialog.Builder(0, getParentActivity(), getResourceProvider());
            b.a.R = qc_2.N0(2131742599, null);
            b.a.T = qc_2.N0(anySending ? 2131742600 : 2131742601, null);
            // The confirmed delete-all is passed to FragmentDialogAction together with this
            // fragment.
            b.k(qc_2.N0(2131742604, null), new FragmentDialogAction(this, 22));
            b.h(qc_2.N0(2131752589, null), null);
            t1_2 dlg = b.a;
            showDialog(dlg);
            View btn = dlg.d(DialogInterface.BUTTON_POSITIVE);
            if (btn instanceof TextView) {
                ((TextView) btn).setTextColor(l6_2.x0(null, l6_2.q7, false));
            }
            return;
        }

        int idx = tid - 1000;
        // Ids outside the current list range are ignored.
        if (idx < 0 || idx >= recordings.size()) return;
        RecordingInfo ri = recordings.get(idx);
        RecordingState state = getRecordingState(ri);

        if (state.statuses.contains(RecordingStatus.LIVE)) {
            // Recording in progress — nothing is offered.
            showAlert(qc_2.N0(2131742585, null), qc_2.N0(2131742584, null));
            return;
        }
        // Items and tasks are added in pairs, so a tapped position in the dialog selects the
        // matching task through DialogClickListener kind 0.
        ArrayList<CharSequence> items = new ArrayList<>();
        ArrayList<Object> tasks = new ArrayList<>();
        if (state.canPlay) {
            boolean isPlaying = ri.recordingId.equals(playingId);
            // The play entry works as a toggle: its label and the SelectAction flag depend on
            // whether this recording is the one playing now.
            items.add(qc_2.N0(isPlaying ? 2131742552 : 2131742581, null));
            tasks.add(new SelectAction(this, isPlaying, ri, 3));
        }
        if (state.canShare) {
            items.add(qc_2.N0(2131742554, null));
            tasks.add(new RecordingMenuAction(this, ri, 0));
        }
        if (state.canSave) {
            // The send entry's label changes when RecordingSendHelper.needsResend reports that a
            // resend is needed.
            items.add(qc_2.N0(RecordingSendHelper.needsResend(ri)
                    ? 2131742566 : 2131742568, null));
            tasks.add(new RecordingMenuAction(this, ri, 1));
        }
        // Delete is added last and unconditionally, so every recording that is not live has at
        // least one menu entry.
        items.add(qc_2.N0(2131742604, null));
        tasks.add(new RecordingMenuAction(this, ri, 2));
        if (state.unavailable) {
            // For an unavailable recording, an explanation alert is shown first, and the menu
            // dialog still opens after it.
            showAlert(qc_2.N0(2131742570, null), qc_2.N0(2131742569, null));
        }
        AlertDialog.Builder b = new AlertDialog.Builder(0, getParentActivity(), getResourceProvider());
        b.f(items.toArray(new CharSequence[0]), new DialogClickListener(tasks, 0));
        showDialog(b.a);
    }

    @Override
    public View createView(Context context) {
        View view = super.createView(context);
        reloadRecordings();
        return view;
    }

    @Override
    public boolean d0(d31 item, View view) {
        return false;
    }

    @Override
    public int getVersion() {
        return 21;
    }

    @Override
    public boolean onFragmentCreate() {
        ArrayList listeners = CallRecordingUtils.stopListeners;
        // The contains check keeps the task from being registered twice if the fragment is created
        // again.
        if (!listeners.contains(refreshTask)) {
            listeners.add(refreshTask);
        }
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        // This unregistration pairs with onFragmentCreate, and the player is released as the
        // screen goes away.
        CallRecordingUtils.stopListeners.remove(refreshTask);
        stopPlayback();
        super.onFragmentDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback does not continue while the screen is paused.
        stopPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        currentInstance = new WeakReference<>(this);
        reloadRecordings();
    }

    /** Is this the unfinished recording that is being written right now? */
    public static boolean isPlayingRecording(RecordingInfo ri) {
        CallRecorder rec = CallRecordingUtils.recording;
        // Returns true only when a recorder is active, this recording is not marked complete, and
        // its id equals the recorder's config id.
        return rec != null && !ri.complete && ri.recordingId.equals(rec == null ? null : rec.config.recordingId);
    }

    public void reloadRecordings() {
        recordings.clear();
        recordings.addAll(RecordingStorage.listRecordings());
        // The refresh is skipped when a or a.f3 is null, so a reload before the view exists only
        // updates the list.
        if (a != null && a.f3 != null) {
            a.f3.O(true);
        }
    }

    public RecordingState getRecordingState(RecordingInfo ri) {
        int sendState = RecordingSendHelper.checkSendState(ri);
        boolean currentlyRecording = isPlayingRecording(ri);
        boolean playing = ri.recordingId.equals(playingId);
        boolean uploading = RecordingSendHelper.sendingIds.contains(ri.recordingId);
        boolean needsResend = RecordingSendHelper.needsResend(ri);
        // A truncated recording counts as incomplete even when complete is set.
        boolean complete = ri.complete && !ri.truncated;
        return new RecordingState(sendState, currentlyRecording, playing, uploading, needsResend, complete);
    }

    public void showAlert(String title, String text) {
        // Without a parent activity, the alert is silently dropped.
        if (getParentActivity() == null) {
            return;
        }

        AlertDialog.Builder b = new AlertDialog.Builder(0, getParentActivity(), getResourceProvider());
        b.a.R = title;
        b.a.T = text;
        b.k(qc_2.N0(2131747830, null), null);
        showDialog(b.a);
    }

    public void stopPlayback() {
        if (player != null) {
            // stop may throw when the player is in a state that does not allow it. The exception
            // is ignored so that release and the reset still happen.
            try {
                player.stop();
            } catch (Throwable ignore) {
            }
            player.release();
            player = null;
        }
        // The refresh runs only when something was playing, so calls made after playback has
        // stopped change nothing.
        if (playingId != null) {
            playingId = null;
            if (a != null && a.f3 != null) {
                a.f3.O(true);
            }
        }
    }
}
