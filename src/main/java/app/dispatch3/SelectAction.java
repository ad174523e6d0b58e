package app.dispatch3;

import android.media.MediaPlayer;

import app.call.recording.PlaybackCompletionListener;
import app.call.recording.RecordingInfo;
import app.call.recording.RecordingStorage;
import app.call.recording.RecordingsFragment;
import app.chat.MessageJson;
import app.tasks2.TasksFragment;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLObject;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.ChatActivity;
import org.zenlygram.android.R;

/**
 * A menu action whose mode picks its role. Mode 3: the recordings screen's play or pause of one
 * recording; flag tells that it is the one playing, which only stops it. Mode 4: the Tasks screen's
 * check or uncheck of the task whose key is payload; flag tells that it is done now. Mode 5: the
 * message menu's JSON of the message (owner), shown on its chat screen (payload); flag lets it be copied.
 */
public final class SelectAction implements Runnable {
    public final Object owner;
    public final boolean flag;
    public final Object payload;
    public final int mode;

    public SelectAction(Object owner, boolean flag, Object payload, int mode) {
        this.owner = owner;
        this.flag = flag;
        this.payload = payload;
        this.mode = mode;
    }

    public SelectAction(Object owner, Object payload, boolean flag, int mode) {
        this(owner, flag, payload, mode);
    }

    @Override
    public void run() {
        switch (mode) {
            case 3: {
                RecordingsFragment fragment = (RecordingsFragment) owner;
                RecordingInfo info = (RecordingInfo) payload;
                fragment.stopPlayback();
                if (flag) {
                    return;
                }
                MediaPlayer player = new MediaPlayer();
                try {
                    player.setDataSource(RecordingStorage.getAacFile(info.recordingId).getAbsolutePath());
                    player.setOnCompletionListener(new PlaybackCompletionListener(fragment));
                    player.prepare();
                    player.start();
                } catch (Throwable e) {
                    FileLog.e(e);
                    player.release();
                    return;
                }
                fragment.player = player;
                fragment.playingId = info.recordingId;
                fragment.reloadRecordings();
                return;
            }
            case 4:
                ((TasksFragment) owner).toggleTask((String) payload, !flag);
                return;
            case 5: {
                String json = MessageJson.toJsonString((TLObject) owner);
                ChatActivity chat = (ChatActivity) payload;
                AndroidUtilities.runOnUIThread(() -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(chat.getParentActivity()).setTitle("JSON").setMessage(json);
                    if (flag) {
                        builder.setPositiveButton(LocaleController.getString(R.string.Copy), new q1_2() {
                            @Override
                            public void i(AlertDialog dialog, int which) {
                                AndroidUtilities.addToClipboard(json);
                            }
                        });
                    }
                    chat.showDialog(builder.setNegativeButton(LocaleController.getString(R.string.OK), null).create());
                });
                return;
            }
            default:
                return;
        }
    }
}
