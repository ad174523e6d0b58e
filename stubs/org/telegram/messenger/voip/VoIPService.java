package org.telegram.messenger.voip;

import android.media.AudioManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessagesStorage;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * STAND-IN for the call service, a device host (audio routing, the call engine) that is not rebuilt.
 * No call is ever running: getSharedInstance() is null unless a test sets one. The static handlers
 * that the app's voip callbacks hand their results to keep the results in plain fields, so that
 * the callbacks run and can be looked at.
 */
public class VoIPService implements org.telegram.messenger.RequestOwner {
    private static VoIPService sharedInstance;

    public final ArrayList<TLRPC.GroupCallParticipant> participants = new ArrayList<>();
    public TLObject lastResponse;
    public TLRPC.TL_error lastError;
    public boolean speakerphone;
    public int audioMode = AudioManager.MODE_NORMAL;
    /** The group call this service runs, if any; one-to-one calls leave it null. */
    public Object groupCall;
    public boolean conference;
    public TLRPC.User user;
    /** 3 while a one-to-one call is established. */
    public int callState;
    public int account;
    /** How often the ongoing-call notification was asked to refresh. */
    public int notificationRefreshes;

    /** Whether the microphone is muted. */
    public boolean micMute;

    /** Applies the microphone state that was posted to the service. */
    public static void applyServiceState(VoIPService service, boolean mute) {
        service.micMute = mute;
    }

    /** A call dialog of the given kind showed over host; with no call running there is nothing to update. */
    public static void onDialogShown(org.telegram.ui.ActionBar.VoIPDialogHost host, Integer kind, android.content.DialogInterface dialog) {
    }

    public static VoIPService getSharedInstance() {
        return sharedInstance;
    }

    /** The speaker button: the stand-in has no audio routes besides earpiece and speaker, so it toggles the speaker. */
    public void toggleSpeakerphoneOrShowRouteSheet(android.app.Activity activity, boolean fromOverlay, int account) {
        speakerphone = !speakerphone;
    }

    public static void setSharedInstance(VoIPService service) {
        sharedInstance = service;
    }

    public boolean isConference() {
        return conference;
    }

    public TLRPC.User getUser_2() {
        return user;
    }

    public int getCallState() {
        return callState;
    }

    public int getAccount() {
        return account;
    }

    /**
     * Hangs up: the call ends, so no call is running any more, and the call's end is posted to the
     * app, which stops a running call recording there.
     */
    public void hangUp() {
        if (sharedInstance == this) {
            sharedInstance = null;
        }
        org.telegram.messenger.AndroidUtilities.runOnUIThread(new app.actions.TaskRunner(17));
    }

    public void zgRefreshOngoingNotification() {
        notificationRefreshes++;
    }

    /**
     * Stands in for the call's audio: computes a tone (48 kHz mono) and hands it to a running call
     * recording, the way the call engine hands its audio on. False when nothing records.
     */
    public boolean feedTone(double hz, int sampleCount) {
        com.google.android.gms.internal.cast.w5_2 lock = app.call.recording.AudioUtils.callRecorder;
        app.dispatch3.AudioBuffer buffer = app.call.recording.AudioUtils.sharedBuffer;
        if (lock == null || buffer == null) {
            return false;
        }
        short[] samples = new short[sampleCount];
        for (int i = 0; i < sampleCount; i++) {
            samples[i] = (short) (Math.sin(2 * Math.PI * hz * i / 48000.0) * 8000);
        }
        synchronized (lock) {
            buffer.pending.add(samples);
            lock.notifyAll();
        }
        return true;
    }

    public static void applyAudioSettings(VoIPService service, AudioManager audioManager) {
        service.audioMode = audioManager.getMode();
        service.speakerphone = audioManager.isSpeakerphoneOn();
    }

    public static void updateAudioSettings(VoIPService service, AudioManager audioManager) {
        audioManager.setSpeakerphoneOn(service.speakerphone);
    }

    public static void applyLoadedLists(TLObject response, ArrayList first, ArrayList second, Runnable callback) {
        mergeLists(first, second, callback);
    }

    public static void applyReloadedLists(TLObject response, ArrayList first, ArrayList second, Runnable callback) {
        first.clear();
        mergeLists(first, second, callback);
    }

    @SuppressWarnings("unchecked")
    private static void mergeLists(ArrayList first, ArrayList second, Runnable callback) {
        if (second != null) {
            first.addAll(second);
        }
        if (callback != null) {
            callback.run();
        }
    }

    public static void applyResponse(VoIPService service, TLObject response, TLRPC.TL_error error) {
        service.lastResponse = response;
        service.lastError = error;
    }

    public static void applyResponseResult(VoIPService service, TLObject response, TLRPC.TL_error error) {
        applyResponse(service, response, error);
    }

    public static void finishResponse(VoIPService service, TLObject response, TLRPC.TL_error error) {
        applyResponse(service, response, error);
    }

    public static void handleError(VoIPService service, TLRPC.TL_error error) {
        service.lastError = error;
    }

    public static void handleRequestError(VoIPService service, TLRPC.TL_error error) {
        service.lastError = error;
    }

    public static void reportError(VoIPService service, TLRPC.TL_error error) {
        service.lastError = error;
        FileLog.e("call error " + (error == null ? null : error.text));
    }

    public static void applyParticipant(VoIPService service, TLRPC.GroupCallParticipant participant) {
        if (!service.participants.contains(participant)) {
            service.participants.add(participant);
        }
    }

    public static void updateParticipant(VoIPService service, TLRPC.GroupCallParticipant participant) {
        service.participants.remove(participant);
        service.participants.add(participant);
    }

    public static void onStorageResponse(VoIPService service, MessagesStorage storage, TLObject response, TLRPC.TL_error error) {
        applyResponse(service, response, error);
    }

    public static void onStorageResult(VoIPService service, MessagesStorage storage, TLObject response, TLRPC.TL_error error) {
        applyResponse(service, response, error);
    }

    public static void onRequestResult(TLObject response, TLRPC.TL_error error) {
        if (sharedInstance != null) {
            applyResponse(sharedInstance, response, error);
        }
    }

    public static void onRequestDone(TLObject response, TLRPC.TL_error error) {
        onRequestResult(response, error);
    }

    public static void onBatchResponse(VoIPService service, long id, HashSet items, AtomicInteger counter, int value, String text,
                                       TLObject response, TLRPC.TL_error error) {
        counter.decrementAndGet();
        applyResponse(service, response, error);
    }

    public static void onBatchFollowUpResponse(VoIPService service, long id, HashSet items, AtomicInteger counter, int value, String text,
                                               TLObject response, TLRPC.TL_error error) {
        onBatchResponse(service, id, items, counter, value, text, response, error);
    }
}
