/*
 * Static coordination for call recording: the single current recorder, callbacks run when a
 * recording ends, a check on whether a new recording may start, and a dialog for showing messages.
 * stopRecording only signals the worker, and runStopListeners is the step that runs the registered
 * callbacks.
 */
package app.call.recording;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.voip.VoIPService;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.l6_2;
import org.telegram.ui.ActionBar.s6_2;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.LaunchActivity;

public abstract class CallRecordingUtils {

    public static CallRecorder recording;
    public static final ArrayList stopListeners = new ArrayList();

    public static void stopRecording() {
        // The recording field is read but not cleared here, so isRecordingAvailable keeps
        // returning false until other code resets it.
        CallRecorder current = recording;
        if (current == null) {
            return;
        }
        AudioUtils.callRecorder = null;
        // The volatile flag is written before the interrupt, so a thread woken by the interrupt
        // can already see the stop request.
        current.stopRequested = true;
        current.thread.interrupt();
    }

    public static boolean isRecordingAvailable() {
        if (recording != null) {
            return false;
        }
        VoIPService voIPService = VoIPService.getSharedInstance();
        // Group calls and conferences are refused; only a one-to-one call with a user and a call
        // state of 3 allows recording.
        if (voIPService == null || voIPService.groupCall != null) {
            return false;
        }
        if (voIPService.isConference()) {
            return false;
        }
        if (voIPService.getUser_2() == null) {
            return false;
        }
        return voIPService.getCallState() == 3;
    }

    public static void runStopListeners() {
        // Iterating over a copy lets a callback add or remove listeners without disturbing the
        // loop.
        ArrayList listenersCopy = new ArrayList(stopListeners);
        int count = listenersCopy.size();
        for (int i = 0; i < count; i++) {
            try {
                ((Runnable) listenersCopy.get(i)).run();
            } catch (Throwable err) {
                // A failing callback is logged, and the remaining callbacks and the notification
                // refresh still run.
                FileLog.g(err);
            }
        }
        VoIPService voipService = VoIPService.getSharedInstance();
        if (voipService != null) {
            voipService.zgRefreshOngoingNotification();
        }
    }

    public static void showRecordingDialog(String message) {
        try {
            Activity parentActivity = LaunchActivity.instance;
            // With no launch activity, or one that is finishing, the dialog goes through the last
            // fragment's activity; if that fragment has none either, nothing is shown.
            if (parentActivity == null || parentActivity.isFinishing()) {
                BaseFragment fragment = LaunchActivity.getLastFragment();
                if (fragment != null && fragment.getParentActivity() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentActivity());
                    t1_2 dialog = builder.a;
                    dialog.R = LocaleController.N0(2131742572, null);
                    dialog.T = message;
                    builder.k(LocaleController.N0(2131747830, null), null);
                    fragment.showDialog(dialog);
                }
            } else {
                t1_2 dialog = new t1_2(0, parentActivity, null);
                dialog.R = LocaleController.N0(2131742572, null);
                dialog.T = message;
                dialog.l0 = LocaleController.N0(2131747830, null);
                dialog.m0 = null;
                dialog.show();
                boolean[] enabledColors = new boolean[3];
                for (int i = 0; i < 3; i++) {
                    if (enabledColors[i]) {
                        TextView button = (TextView) dialog.d(-(i + 1));
                        if (button != null) {
                            s6_2.U(button, l6_2.q7, dialog.resourcesProvider);
                        }
                    }
                }
            }
        } catch (Throwable err) {
            // Any error while building or showing the dialog is logged and not passed on.
            FileLog.g(err);
        }
    }
}
