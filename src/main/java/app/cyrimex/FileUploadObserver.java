/*
 * Watches one media conversion for an editor row through account notifications, and writes the
 * outcome into the row's media block. Progress notifications update the block's progress and
 * redraw its view. A positive size in args[3] marks the conversion done: the block gets its path
 * and dimensions and leaves the page's pending uploads. A failure notice, or markFailed, sets the
 * block to state 3 and refreshes it. cancelUpload stops the conversion instead.
 */
package app.cyrimex;

import android.view.View;

import java.util.ArrayList;

import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MediaEntity;
import org.telegram.messenger.MediaInfo;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NotificationObserver;
import org.telegram.messenger.UploadRequest;

import app.tasks4.MenuItemHolder;

/**
 * Follows one media conversion for a row (the holder: the page first, the row's item second, its
 * media item third). Only notifications for its own account and its own message object are acted on.
 */
public final class FileUploadObserver implements NotificationObserver {

    public final int accountId;
    public final MenuItemHolder holder;

    /**
     * Matched by identity against args[0]; while it is null, no notification passes the filter.
     */
    public MessageObject message;
    public MediaInfo info;
    public String name;
    public boolean uploading;
    public boolean failed;
    public boolean cancelled;

    public FileUploadObserver(int accountId, UploadRequest upload, MenuItemHolder holder) {
        this.accountId = accountId;
        this.holder = holder;
    }

    /**
     * Decides whether a request has media that still needs processing; skipProcessing always
     * answers false.
     */
    public static boolean hasPendingMedia(UploadRequest upload) {
        if (upload.skipProcessing) return false;

        // prefer primaryEntities when it is not empty
        ArrayList<MediaEntity> entities =
                (upload.primaryEntities != null && !upload.primaryEntities.isEmpty()) ? upload.primaryEntities :
                        upload.fallbackEntities;
        if (entities == null) return false;

        for (MediaEntity e : entities) {
            if (e == null) continue;
            // A type-0 entity counts when bit 1 or bit 4 of its flags is set: flags 5 qualifies,
            // flags 2 does not.
            if (e.type == 0) {
                if ((e.flags & 1) != 0 || (e.flags & 4) != 0)
                    return true;
            }

            // Any entity with a non-empty item list counts, whatever its type or flags.
            ArrayList list = e.items;
            if (list != null && !list.isEmpty()) return true;
        }
        return false;
    }

    public final void cancelUpload() {
        // Repeat calls, or a call after a failure or finish, do nothing.
        if (failed || cancelled) return;
        cancelled = true;
        if (message != null && info != null) {
            // Errors from the media controller are swallowed, so observers are still removed
            // below.
            try {
                MediaController.getInstance().cancelConversion(message);
            } catch (Throwable ignored) {
            }
        }
        unregisterObservers();
    }

    public final void markFailed() {
        // Only the first call acts: it drops the block from pending uploads, sets state 3,
        // refreshes the row and reports a content change.
        if (failed) return;
        failed = true;
        unregisterObservers();

        PageLayout page = (PageLayout) holder.first;
        page.pendingUploads.remove(holder.third);
        ((MediaBlock) holder.third).state = 3;
        final PageItem item = (PageItem) holder.second;
        page.refreshMediaBlock(item, (MediaBlock) holder.third);
        page.delegate.onContentChanged();
    }

    public final void unregisterObservers() {
        final NotificationCenter nc = AccountNotifier.getInstance(accountId);
        // All three notification ids are removed, including conversionStarted, which didNotReceive
        // code here handles.
        nc.removeObserver(this, AccountNotifier.conversionStarted);
        nc.removeObserver(this, AccountNotifier.conversionProgress);
        nc.removeObserver(this, AccountNotifier.conversionFailed);
    }

    @Override
    public final void didReceivedNotification(int id, int account, Object... args) {

        PageItem item = (PageItem) holder.second;
        MediaBlock media = (MediaBlock) holder.third;
        PageLayout page = (PageLayout) holder.first;

        // Notifications are dropped once the watch has ended, or when they belong to another
        // account or to a different message object.
        if (cancelled || failed || account != accountId || args.length == 0 || args[0]
                != this.message)
            return;

        if (id == AccountNotifier.conversionProgress) {
            // args[3] must be a boxed long and args[4] a Float, or these casts throw.
            long encuri = (long) args[3];
            media.progress = (Float) args[4];
            View view = page.findViewForItem(item);

            // Only a MediaView is relaid out; other views just keep the new progress value for
            // their next draw.
            if (view instanceof MediaView) {
                View itemView = view;
                itemView.requestLayout();
                itemView.invalidate();
            }

            // a positive final size means the file is ready
            if (encuri > 0L) {
                // failed is set on success as well, so the guard above ignores any later
                // notifications for this message.
                failed = true;
                unregisterObservers();

                String mediaPath = name;
                MediaInfo info = this.info;
                int width = info.width;
                int height = info.height;

                // Duration is rounded up to whole seconds: 1500 ms gives ceil(1.5) = 2.
                int duration = (int) Math.ceil(info.durationMs / 1000.0);

                page.pendingUploads.remove(media);
                media.uploaded = true;
                media.path = mediaPath;
                // Only positive dimensions overwrite the block's own values; a zero keeps the old
                // width or height.
                if (width > 0) media.width = width;

                if (height > 0) media.height = height;

                // Progress fields are reset so the finished block shows no progress indicator.
                media.progressCurrent = 0;
                media.progressTotal = 0;
                media.progress = 0.0f;
                page.invalidateItem(item);
                page.setMediaContent(item, media, mediaPath, true, media.width, media.height,
                        duration);
            }
        } else if (id == AccountNotifier.conversionFailed) {
            markFailed();
        }
    }
}
