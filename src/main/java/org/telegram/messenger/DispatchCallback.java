/*
 * Packs many unrelated callbacks into one class. Each interface method casts the shared target to
 * the single host type it needs and passes the callback data on to it. Bitmap results go to a
 * cache or to a wallpaper listener, and decoding reads a file path. Playback progress becomes a
 * seek, a dialog click opens a screen, and timing and socket callbacks are reposted to other
 * queues.
 */
package org.telegram.messenger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

import bitmaps.BitmapDecoder;
import premium.CallResultListener;
import store.Catalog;
import wallpaper.WallpaperInfo;
import org.telegram.tgnet.RequestTimeDelegate;
import org.telegram.tgnet.ResultCallback;
import org.telegram.tgnet.WriteToSocketDelegate;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.BackgroundCallback;
import org.telegram.ui.ActionBar.EventSource;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.ProgressListener;
import org.telegram.ui.SectionActivity;

public final class DispatchCallback implements CallResultListener, ResultCallback,
        WriteToSocketDelegate, OnSuccessListener, OnFailureListener,
        BitmapDecoder, ImageSetListener, RequestTimeDelegate,
        ProgressListener, EventSource {
    /**
     * Only onComplete reads this. A value of 1 stores into a BitmapCache, and any other value
     * forwards to a BackgroundCallback.
     */
    public final int kind;
    /**
     * Because each callback casts this to its own type, an instance only works through the
     * interface whose cast matches. Calling it through any other interface throws
     * ClassCastException.
     */
    public final Object target;

    public DispatchCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCallResult(c5.h call, Catalog catalog) {
        ((CardClickListener) target).onCards(call, (List) catalog.items);
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        FileSource targetHost = (FileSource) target;
        String fileLocation = targetHost.path;
        // The path is used when it is set, and fallbackPath is used only when the path is null.
        if (fileLocation == null) {
            fileLocation = targetHost.fallbackPath;
        }
        return BitmapFactory.decodeFile(fileLocation, options);
    }

    @Override
    public void onProgress(float amount) {
        PlaybackHost host = (PlaybackHost) target;
        MessageObject messageObject = host.message;
        // Without a message there is nothing to seek, so the progress value is dropped.
        if (messageObject == null) {
            return;
        }
        messageObject.audioProgress = amount;
        MediaController.getInstance().seekTo(messageObject, amount);
    }

    @Override
    public void onClick(AlertDialog2 alertDialog, int which) {
        ChatActivity activity = (ChatActivity) target;
        // The same SectionActivity, built with 6 and null, is pushed on top of the chat whatever
        // button index was pressed.
        SectionActivity fragment = new SectionActivity(6, null);
        activity.presentFragment(fragment);
    }

    @Override
    public void onComplete(Object result) {
        switch (kind) {
            case 1:
                BitmapCache host1 = (BitmapCache) target;
                Pair<Long, Bitmap> pair = (Pair<Long, Bitmap>) result;
                // A null pair leaves the cache untouched. Otherwise the Long key is stored with
                // its Bitmap.
                if (pair != null) {
                    host1.bitmaps.put((Long) pair.first, (Bitmap) pair.second);
                }
                return;
            default:
                BackgroundCallback host2 = (BackgroundCallback) target;
                Bitmap bitmap = (Bitmap) result;
                // A null bitmap still reaches onLoaded, as null, so the listener hears back in
                // both cases.
                if (bitmap != null) {
                    host2.onLoaded(new WallpaperInfo(bitmap, 0, null));
                } else {
                    host2.onLoaded(null);
                }
                return;
        }
    }

    @Override
    public void onFailure(Exception e) {
        ((WalletToaster) target).showError(e);
    }

    @Override
    public void onSuccess(Object result) {
        TextReceiver host = (TextReceiver) target;
        // The success result must be a String, or this cast throws ClassCastException.
        host.accept((String) result);
    }

    @Override
    public void run(long time) {
        RequestTimer host = (RequestTimer) target;
        // The time is not applied here. It is carried by a TimeUpdate of kind 1 posted through
        // MainThread.
        MainThread.post(new TimeUpdate(host, time, 1));
    }

    @Override
    public void onImageSet(ImageReceiver receiver, boolean set, boolean thumb, boolean memCache) {
        MusicPlayerService host = (MusicPlayerService) target;
        if (set) {
            // The refresh runs only when an image was set and one is pending. pendingImage is
            // cleared even when nothing is playing, so a later set image does not retry.
            if (!TextUtils.isEmpty(host.pendingImage)) {
                MessageObject messageObject = MediaController.getInstance().getPlayingMessageObject();
                if (messageObject != null) {
                    host.update(messageObject, true);
                }
                host.pendingImage = null;
            }
            return;
        }
        boolean enabled = MusicPlayerService.enabled;
    }

    @Override
    public void run() {
        SocketSession host = (SocketSession) target;
        // Rather than running on the calling thread, the work is handed to Utilities.queue as a
        // SessionTask of kind 3.
        Utilities.queue.post(new SessionTask(host, 3));
    }
}
