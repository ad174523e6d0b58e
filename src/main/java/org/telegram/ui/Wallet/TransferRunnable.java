/*
 * Runnable that finishes one of three pieces of upload work, chosen by the action code. Action 0
 * hands a string result to a callback, and action 1 hands over an ErrorMessages object and closes
 * it afterwards. Both swap the outcome (for "STORAGE_CANCELED" or null) when the stored stamp no
 * longer equals the task's current request id. Any other action completes an Uploads run: it
 * reports the output file's length, claims the output once under the lock, queues an OutputTask,
 * stores a BotAttestation result, moves to state 8 and hands the result to the account's
 * MediaController.
 */
package org.telegram.ui.Wallet;

import java.io.Serializable;

import app.autolink.BotAttestation;
import audio.session.OutputGeneration;
import audio.session.OutputTask;
import audio.session.Uploads;
import license.verify.KeySet;
import org.telegram.messenger.AccountHolder;
import org.telegram.messenger.BooleanCallback;
import org.telegram.messenger.MediaController;

public final class TransferRunnable implements Runnable {

    /**
     * Request id captured when the work was created; compared with the task's current id to tell
     * whether the request is still current.
     */
    public final long stamp;

    public final Object target;

    public final Object argument;

    public final Object payload;

    public final int action;

    /**
     * General form; the action code decides how target, argument and payload are cast in run.
     */
    public TransferRunnable(Object obj, Object obj2, long j, Serializable serializable, int i) {
        this.action = i;
        this.target = obj;
        this.argument = obj2;
        this.stamp = j;
        this.payload = serializable;
    }

    /**
     * Always builds action 1, with the messages as payload and the callback as argument.
     */
    public TransferRunnable(FileUploadTask task, ErrorMessages messages, BooleanCallback callback, long stamp) {
        this.action = 1;
        this.target = task;
        this.payload = messages;
        this.argument = callback;
        this.stamp = stamp;
    }


    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                FileUploadTask uploadTask = (FileUploadTask) this.target;
                BooleanCallback resultCallback = (BooleanCallback) this.argument;
                long requestStamp = this.stamp;
                String str = (String) this.payload;
                // With no callback the result is dropped.
                if (resultCallback != null) {
                    // a newer request has replaced this one
                    if (requestStamp != uploadTask.getRequestId()) {
                        str = "STORAGE_CANCELED";
                    }
                    resultCallback.onResult(str);
                    return;
                }
                return;
            case 1:
                FileUploadTask task = (FileUploadTask) this.target;
                ErrorMessages messages = (ErrorMessages) this.payload;
                BooleanCallback callback = (BooleanCallback) this.argument;
                long stamp = this.stamp;
                try {
                    // A stale stamp delivers null instead of the messages. The finally block
                    // closes the messages even if the callback throws, so the callback must not
                    // keep them after onResult returns.
                    callback.onResult(stamp == task.getRequestId() ? messages : null);
                } finally {
                    if (messages != null) {
                        messages.close();
                    }
                }
                return;
            default:
                Uploads uploads = (Uploads) this.target;
                OutputGeneration output = (OutputGeneration) this.argument;
                long outputStamp = this.stamp;
                byte[] data = (byte[]) this.payload;
                int i = uploads.state;
                // Anything other than state 7 returns at once; setState(8) below makes any later
                // run on the same Uploads stop here too.
                if (i != 7) {
                    return;
                }
                // The length is read once and used both for the progress report and for the queued
                // OutputTask.
                long length = output.file.length();
                uploads.reportProgress(output, length);
                synchronized (uploads.lock) {
                    // An output that is unfinished, or already claimed by another run, stops here;
                    // setting handled under the lock lets the steps below run at most once per
                    // output.
                    if (!output.finished || output.handled) {
                        return;
                    }
                    output.handled = true;
                    uploads.executor.execute(new OutputTask(uploads, output, length, outputStamp, 2));
                }
                // Built from the output file, the stamp and the payload bytes after the lock is
                // released, and stored before the state moves to 8.
                uploads.result = new BotAttestation(output.file, outputStamp, data);
                uploads.setState(8);
                KeySet keySet = uploads.keySet;
                BotAttestation attestation = uploads.result;
                MediaController mediaController = ((AccountHolder) keySet.holder).mediaController;
                mediaController.processUploadResult(attestation);
                // Cleanup, release and logging come only after the result has been handed over.
                uploads.cleanup();
                uploads.release();
                uploads.log("completed");
        }
    }
}
