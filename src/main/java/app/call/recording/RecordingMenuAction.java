/*
 * Carries out one entry of a recording's row menu. Kind 0 copies the audio into a share folder and
 * opens the system share chooser. Kind 1 and the other kinds only build a confirmation dialog, and
 * its positive button passes the real send or delete work to ActionDialogListener with kind 0 or
 * 1.
 */
package app.call.recording;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.callback.AndroidUtils;

import org.telegram.messenger.q7_2;
import org.telegram.messenger.qc_2;
import org.telegram.messenger.r0_2;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.l6_2;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.Components.BulletinFactory;
import org.zenlygram.android.R;

/** Row menu actions: share (0), send confirmation (1), delete confirmation (otherwise). */
public final class RecordingMenuAction implements Runnable {

    public final int kind;
    public final RecordingsFragment fragment;
    public final RecordingInfo recording;

    public RecordingMenuAction(RecordingsFragment fragment, RecordingInfo recording, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.recording = recording;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
            RecordingsFragment f = this.fragment;
            RecordingInfo ri = this.recording;
            try {
                File src = RecordingStorage.getAacFile(ri.recordingId);
                // Every file left in the share folder by earlier shares is deleted first, so old
                // copies do not pile up there.
                File dir = new File(r0_2.b.getFilesDir(), "cache/zg_call_share");
                File[] old = dir.listFiles();
                if (old != null) {
                    for (File o : old) {
                        o.delete();
                    }
                }

                dir.mkdirs();
                // An empty peer title falls back to a fixed text, and AudioUtils.sanitizeFileName
                // processes the name before it becomes a file name.
                String who = ri.peerTitle.isEmpty() ? qc_2.N0(2131742549, null) : ri.peerTitle;
                File out = new File(dir, AudioUtils.sanitizeFileName(who + " " + ri.recordingId + ".aac"));
                try (FileInputStream in = new FileInputStream(src);
                     FileOutputStream os = new FileOutputStream(out)) {
                    // Copies in 64 KB chunks until read reports no more bytes.
                    byte[] b = new byte[65536];
                    int n;
                    while ((n = in.read(b)) > 0) {
                        os.write(b, 0, n);
                    }
                }
                // The copy is exposed as a FileProvider content URI with a read grant, so the
                // receiving app can open it without access to the app's private files.
                Uri uri = FileProvider.getUriForFile(f.getParentActivity(), r0_2.b() + ".provider", out);
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("audio/aac");
                i.putExtra(Intent.EXTRA_STREAM, uri);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                f.getParentActivity().startActivity(
                        Intent.createChooser(i, qc_2.N0(2131742554, null)));
            } catch (Throwable e) {
                q7_2.g(e);
                AndroidUtils.showBulletin(null, 2131742606,
                        BulletinFactory.of(f),
                        R.raw.error, 36);
            }
            return;
        }
            case 1: {
            AlertDialog.Builder b = new AlertDialog.Builder(0, fragment.getParentActivity(), fragment.getResourceProvider());
            b.a.R = qc_2.N0(2131742561, null);
            b.a.T = qc_2.N0(2131742562, null);
            b.k(qc_2.N0(2131742563, null), new ActionDialogListener(fragment, recording, 0));
            // The negative button has no listener, so cancelling only closes the dialog.
            b.h(qc_2.N0(2131752589, null), null);
            fragment.showDialog(b.a);
            return;
        }
            default: {
            AlertDialog.Builder b = new AlertDialog.Builder(0, fragment.getParentActivity(), fragment.getResourceProvider());
            b.a.R = qc_2.N0(2131742594, null);
            // The message is different when this recording is still being sent.
            b.a.T = qc_2.N0(RecordingSendHelper.sendingIds.contains(recording.recordingId) ? 2131742595 : 2131742596, null);
            b.k(qc_2.N0(2131742604, null), new ActionDialogListener(fragment, recording, 1));
            b.h(qc_2.N0(2131752589, null), null);
            t1_2 dlg = b.a;
            fragment.showDialog(dlg);
            // The positive button is looked up after showDialog. It is recoloured only if it is a
            // TextView, and the instanceof check also covers a null result.
            View btn = dlg.d(DialogInterface.BUTTON_POSITIVE);
            if (btn instanceof TextView) {
                ((TextView) btn).setTextColor(l6_2.x0(null, l6_2.q7, false));
            }
            return;
        }
        }
    }

}
