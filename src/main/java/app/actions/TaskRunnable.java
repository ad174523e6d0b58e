/*
 * Runs one of many small background jobs, chosen by an integer opcode and given one integer
 * argument whose meaning depends on the branch. The argument is usually an account index, but the
 * album scan takes a request id, the media count takes an expected total, and the branch that
 * clears the AndroidUtilities.P0() directory takes a value from which it derives a cutoff. The
 * object keeps only its two final fields, and each branch calls into static registries,
 * controllers or caches, so an instance can be queued and run later. The media branches chain: the
 * count branch compares a fresh image and video total with its argument and, on a difference,
 * posts a new instance that runs the album scan. The album scan builds album lists from MediaStore
 * and hands them to an AlbumsLoadedRunnable stored in MediaController.d2.
 */
package app.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;

import app.animation.listeners.AlbumsLoadedRunnable;

import app.actions2.FolderCache;
import app.actions2.CacheRegistry;
import app.actions2.SyncSession;

import app.consent.ConsentSync;

import app.autolink.AutolinkManager;

import app.migration.MigrationRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.tasks4.MigrationState;

import app.account.SortComparator;

import org.telegram.messenger.MediaController;
import org.telegram.messenger.NotificationRepeat;
import org.telegram.messenger.PushListenerController;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.di_2;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.fe_2;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.AppConfig;
import org.telegram.messenger.NotificationsController;
import org.telegram.messenger.pe_2;
import org.telegram.messenger.q00;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.r0_2;
import org.telegram.messenger.vo;
import org.telegram.messenger.voip.VoIPService;
import org.telegram.messenger.wr;
import org.telegram.messenger.xr;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.ui.LaunchActivity;
import org.telegram.utils.twidget.ContextInfo;
import org.telegram.utils.twidget.ScrollableList;
import org.telegram.utils.twidget.WidgetManager;

import app.vault.SecretVault;

public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in run(): 0 to 27 each have their own case, and any other value, negative
     * ones included, falls to the default branch.
     */
    public final int opcode;
    /**
     * Passed unchanged to the chosen branch, which reads it as an account index, a request id, an
     * expected media count or a time value, depending on the opcode.
     */
    public final int argument;

    /**
     * The argument comes first and the opcode second, so new TaskRunnable(0, 16) runs opcode 16
     * with argument 0, not the other way round.
     */
    public TaskRunnable(int argument, int opcode) {
        this.opcode = opcode;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Every case returns on its own path, so no branch falls through into the next one and no
        // state carries from one branch to another.
        switch (this.opcode) {
            case 0:
                int cacheAccount = this.argument;
                // Only slots 0 to 3 are touched; any other account value returns without side
                // effects, which keeps both registry arrays from being indexed out of range.
                if (cacheAccount >= 0 && cacheAccount < 4) {
                    FolderCache[] cacheArr = CacheRegistry.folderCaches;
                    if (cacheArr[cacheAccount] != null) {
                        // The slot is set to null right after close(), so running this opcode
                        // again for the same account finds null and does nothing.
                        cacheArr[cacheAccount].close();
                        cacheArr[cacheAccount] = null;
                    }
                    // The session slot is handled even when the folder cache slot was already
                    // empty; the two arrays are checked independently.
                    SyncSession[] folderTagSessionArr = CacheRegistry.sessionCaches;
                    if (folderTagSessionArr[cacheAccount] != null) {
                        folderTagSessionArr[cacheAccount].release();
                        folderTagSessionArr[cacheAccount] = null;
                        return;
                    }
                    return;
                }
                return;
            case 1:
                int notifyAccount = this.argument;
                // wr.f(account).k(349) runs only when the account is in 0 to 3 and
                // q00.i(account).p() returns true; otherwise the branch does nothing.
                if (notifyAccount >= 0 && notifyAccount < 4 && q00.i(notifyAccount).p()) {
                    wr.f(notifyAccount).k(349);
                    return;
                }
                return;
            case 2:
                ConsentSync.syncAccount(this.argument);
                return;
            case 3:
                ConsentSync.clearAccount(this.argument);
                return;
            case 4:
                ConsentSync.loadAccount(this.argument);
                return;
            case 5:
                ConsentSync.saveAccount(this.argument);
                return;
            case 6:
                int consentAccount = this.argument;
                // A pending time of zero or less skips scheduleSync, but finishSync below still
                // runs in both cases.
                long pendingTime = ConsentSync.getPendingTime(consentAccount);
                if (pendingTime > 0) {
                    ConsentSync.scheduleSync(consentAccount, pendingTime);
                }
                ConsentSync.finishSync(consentAccount);
                return;
            case 7:
                AutolinkManager.load(this.argument);
                return;
            case 8:
                AutolinkManager.reset(this.argument);
                return;
            case 9:
                wr.f(this.argument).k(wr.proStateChanged);
                return;
            case 10:
                int migrationAccount = this.argument;
                // The state is computed before the cached one is read, and the array slot is
                // overwritten with the new state before the comparison; the comparison therefore
                // uses the local copy of the old state.
                MigrationState computedState = MigrationRegistry.getState(migrationAccount);
                MigrationState[] migrationStateArr = MigrationRegistry.cachedStates;
                MigrationState migrationState = migrationStateArr[migrationAccount];
                migrationStateArr[migrationAccount] = computedState;
                // migrationStateChanged fires only when the recomputed state differs from the stored
                // one, so an unchanged state raises no notification.
                if (!migrationState.equals(computedState)) {
                    wr.f(migrationAccount).k(wr.migrationStateChanged);
                    return;
                }
                return;
            case 11:
                int migrateAccount = this.argument;
                // Any RuntimeException from updateState is swallowed without logging, so a failed
                // update leaves no trace and the branch still returns normally.
                try {
                    MigrationRegistry.updateState(migrateAccount);
                    return;
                } catch (RuntimeException unused) {
                    return;
                }
            case 12:
                SecretVault.postState(this.argument);
                return;
            case 13:
                // Same call as opcode 12; both opcodes reach SecretVault.postState with the
                // argument.
                SecretVault.postState(this.argument);
                return;
            case 14:
                di_2.b0(this.argument).E0(false, true, null);
                return;
            case 15:
                int storageAccount = this.argument;
                try {
                    // The WHERE 1 clause matches every row, so all rows of search_recent for this
                    // account's store are deleted; a failure is logged and not rethrown.
                    MessagesStorage.a0(storageAccount).b.executeFast("DELETE FROM search_recent WHERE 1").stepThis().dispose();
                    return;
                } catch (Exception e) {
                    FileLog.g(e);
                    return;
                }
            case 16:
                // Here the argument is a request id that is passed on untouched to the
                // AlbumsLoadedRunnable at the end, not an account index.
                int requestId = this.argument;
                String[] imageProjection = MediaController.V1;
                // mediaAlbums holds images and videos, photoAlbums holds images only
                ArrayList mediaAlbums = new ArrayList();
                ArrayList photoAlbums = new ArrayList();
                // Bucket id to album maps, so each bucket gets one album object per list however
                // many rows share it.
                SparseArray mediaAlbumsById = new SparseArray();
                SparseArray photoAlbumsById = new SparseArray();
                // Stays null if the DCIM lookup throws, and then no bucket is moved to the front
                // of either list.
                String cameraPath = null;
                Cursor cursor = null;
                // The three summary albums are created lazily from the first matching row, so an
                // empty MediaStore leaves all of them null.
                fe_2 allMediaAlbum = null;
                fe_2 allPhotosAlbum = null;
                fe_2 allVideosAlbum = null;
                // Records the bucket chosen as the camera album, so only the first bucket whose
                // path starts with cameraPath is placed at the front.
                Integer mediaCameraAlbumId = null;
                Integer photoCameraAlbumId = null;
                try {
                    cameraPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";
                } catch (Exception e3) {
                    FileLog.g(e3);
                }
                try {
                    Context context = r0_2.b;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // Below API 33 the scan needs READ_EXTERNAL_STORAGE; on 33 and later any one
                    // of the three media permissions is enough. Without it cursor stays null and
                    // the image loop is skipped.
                    if ((sdkInt < 33 && context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) || (sdkInt >= 33 && (context.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == 0 || context.checkSelfPermission("android.permission.READ_MEDIA_VIDEO") == 0 || context.checkSelfPermission("android.permission.READ_MEDIA_AUDIO") == 0))) {
                        // Rows come newest first: sorted by date_modified on API 29 and later, by
                        // datetaken before that, and the same column is read as the entry date
                        // below.
                        cursor = MediaStore.Images.Media.query(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaController.V1, null, null, (sdkInt > 28 ? "date_modified" : "datetaken") + " DESC");
                    }
                    if (cursor != null) {
                        int idColumn = cursor.getColumnIndex("_id");
                        int bucketIdColumn = cursor.getColumnIndex("bucket_id");
                        int bucketNameColumn = cursor.getColumnIndex("bucket_display_name");
                        int dataColumn = cursor.getColumnIndex("_data");
                        int dateColumn = cursor.getColumnIndex(sdkInt > 28 ? "date_modified" : "datetaken");
                        int orientationColumn = cursor.getColumnIndex("orientation");
                        int widthColumn = cursor.getColumnIndex("width");
                        int heightColumn = cursor.getColumnIndex("height");
                        int sizeColumn = cursor.getColumnIndex("_size");
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(dataColumn);
                            // Rows with a null or empty file path are skipped entirely and never
                            // create an album.
                            if (!TextUtils.isEmpty(path)) {
                                int imageId = cursor.getInt(idColumn);
                                int bucketId = cursor.getInt(bucketIdColumn);
                                String bucketName = cursor.getString(bucketNameColumn);
                                long date = cursor.getLong(dateColumn);
                                int orientation = cursor.getInt(orientationColumn);
                                int width = cursor.getInt(widthColumn);
                                int height = cursor.getInt(heightColumn);
                                long size = cursor.getLong(sizeColumn);
                                pe_2 photoEntry = new pe_2(bucketId, imageId, date, path, orientation, 0, false, width, height, size);
                                // The first image row creates the all-photos album and puts it at
                                // index 0 of photoAlbums, so the camera album, if any, is inserted
                                // ahead of it later.
                                if (allPhotosAlbum == null) {
                                    allPhotosAlbum = new fe_2(0, LocaleController.N0(2131754292, null), photoEntry);
                                    photoAlbums.add(0, allPhotosAlbum);
                                }
                                if (allMediaAlbum == null) {
                                    allMediaAlbum = new fe_2(0, LocaleController.N0(2131754299, null), photoEntry);
                                    mediaAlbums.add(0, allMediaAlbum);
                                }
                                // The size check happens before this entry is passed to a(), so
                                // d() is called while allPhotosAlbum.e holds fewer than 15
                                // elements.
                                if (allPhotosAlbum.e.size() < 15) {
                                    photoEntry.d();
                                }
                                allPhotosAlbum.a(photoEntry);
                                allMediaAlbum.a(photoEntry);
                                fe_2 mediaAlbum = (fe_2) mediaAlbumsById.get(bucketId);
                                if (mediaAlbum == null) {
                                    mediaAlbum = new fe_2(bucketId, bucketName, photoEntry);
                                    mediaAlbumsById.put(bucketId, mediaAlbum);
                                    // Example: with cameraPath "/storage/emulated/0/DCIM/Camera/"
                                    // the first new bucket whose file lies under it goes to index
                                    // 0, ahead of the all-media album. Every later new bucket,
                                    // camera or not, is appended.
                                    if (mediaCameraAlbumId == null && cameraPath != null && path != null) {
                                        if (path.startsWith(cameraPath)) {
                                            mediaAlbums.add(0, mediaAlbum);
                                            mediaCameraAlbumId = Integer.valueOf(bucketId);
                                        } else {
                                            mediaAlbums.add(mediaAlbum);
                                        }
                                    } else {
                                        mediaAlbums.add(mediaAlbum);
                                    }
                                }
                                mediaAlbum.a(photoEntry);
                                fe_2 photoAlbum = (fe_2) photoAlbumsById.get(bucketId);
                                if (photoAlbum == null) {
                                    photoAlbum = new fe_2(bucketId, bucketName, photoEntry);
                                    photoAlbumsById.put(bucketId, photoAlbum);
                                    // Same camera placement as above, but tracked separately
                                    // through photoCameraAlbumId, so the photo list can pin a
                                    // camera bucket on its own.
                                    if (photoCameraAlbumId != null || cameraPath == null || path == null) {
                                        photoAlbums.add(photoAlbum);
                                    } else if (path.startsWith(cameraPath)) {
                                        photoAlbums.add(0, photoAlbum);
                                        photoCameraAlbumId = Integer.valueOf(bucketId);
                                    } else {
                                        photoAlbums.add(photoAlbum);
                                    }
                                }
                                photoAlbum.a(photoEntry);
                            }
                        }
                    }
                } catch (Throwable th) {
                    FileLog.g(th);
                } finally {
                    // The cursor is closed here, but the variable keeps its reference into the
                    // video block below.
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e4) {
                            FileLog.g(e4);
                        }
                    }
                }
                // Videos only go into the combined media albums
                try {
                    Context context = r0_2.b;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // Same permission rule as the image pass; the query uses the video content URI
                    // and the MediaController.W1 projection.
                    if ((sdkInt < 33 && context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) || (sdkInt >= 33 && (context.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == 0 || context.checkSelfPermission("android.permission.READ_MEDIA_VIDEO") == 0 || context.checkSelfPermission("android.permission.READ_MEDIA_AUDIO") == 0))) {
                        cursor = MediaStore.Images.Media.query(r0_2.b.getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaController.W1, null, null, (sdkInt > 28 ? "date_modified" : "datetaken") + " DESC");
                        if (cursor != null) {
                            int idColumn = cursor.getColumnIndex("_id");
                            int bucketIdColumn = cursor.getColumnIndex("bucket_id");
                            int bucketNameColumn = cursor.getColumnIndex("bucket_display_name");
                            int dataColumn = cursor.getColumnIndex("_data");
                            int dateColumn = cursor.getColumnIndex(sdkInt > 28 ? "date_modified" : "datetaken");
                            int durationColumn = cursor.getColumnIndex("duration");
                            int widthColumn = cursor.getColumnIndex("width");
                            int heightColumn = cursor.getColumnIndex("height");
                            int sizeColumn = cursor.getColumnIndex("_size");
                            // The orientation column index is looked up but not used; videos get
                            // orientation 0 in the entry below.
                            cursor.getColumnIndex("orientation");
                            while (cursor.moveToNext()) {
                                String path = cursor.getString(dataColumn);
                                if (!TextUtils.isEmpty(path)) {
                                    int videoId = cursor.getInt(idColumn);
                                    int bucketId = cursor.getInt(bucketIdColumn);
                                    String bucketName = cursor.getString(bucketNameColumn);
                                    long date = cursor.getLong(dateColumn);
                                    long duration = cursor.getLong(durationColumn);
                                    int width = cursor.getInt(widthColumn);
                                    int height = cursor.getInt(heightColumn);
                                    long size = cursor.getLong(sizeColumn);
                                    // Insertion index for the all-videos album: 1 if the all-media
                                    // album exists, plus 1 if the all-photos album exists. With
                                    // both present it becomes 2, and with no images at all it
                                    // stays 0.
                                    int albumIndex = 0;
                                    // Duration is divided by 1000 and truncated, so 61500 becomes
                                    // 61; the entry is built with its video flag set to true.
                                    pe_2 videoEntry = new pe_2(bucketId, videoId, date, path, 0, (int) (duration / 1000), true, width, height, size);
                                    if (allVideosAlbum == null) {
                                        allVideosAlbum = new fe_2(0, LocaleController.N0(2131754287, null), videoEntry);
                                        allVideosAlbum.b = true;
                                        if (allMediaAlbum != null) {
                                            albumIndex = 1;
                                        }
                                        if (allPhotosAlbum != null) {
                                            albumIndex++;
                                        }
                                        // With no image rows the video album goes to index 0, and
                                        // then the all-media album created just below is inserted
                                        // at 0, giving [all media, all videos].
                                        mediaAlbums.add(albumIndex, allVideosAlbum);
                                    }
                                    if (allMediaAlbum == null) {
                                        allMediaAlbum = new fe_2(0, LocaleController.N0(2131754299, null), videoEntry);
                                        mediaAlbums.add(0, allMediaAlbum);
                                    }
                                    allVideosAlbum.a(videoEntry);
                                    allMediaAlbum.a(videoEntry);
                                    // Video rows share mediaAlbumsById with the image pass, so a
                                    // bucket that already holds images receives its videos in the
                                    // same album.
                                    fe_2 mediaAlbum = (fe_2) mediaAlbumsById.get(bucketId);
                                    if (mediaAlbum == null) {
                                        mediaAlbum = new fe_2(bucketId, bucketName, videoEntry);
                                        mediaAlbumsById.put(bucketId, mediaAlbum);
                                        // The camera test reuses mediaCameraAlbumId, so if an
                                        // image bucket was already pinned first, no video bucket
                                        // is moved ahead of it.
                                        if (mediaCameraAlbumId == null && cameraPath != null && path != null) {
                                            if (path.startsWith(cameraPath)) {
                                                mediaAlbums.add(0, mediaAlbum);
                                                mediaCameraAlbumId = Integer.valueOf(bucketId);
                                            } else {
                                                mediaAlbums.add(mediaAlbum);
                                            }
                                        } else {
                                            mediaAlbums.add(mediaAlbum);
                                        }
                                    }
                                    mediaAlbum.a(videoEntry);
                                }
                            }
                        }
                    }
                } catch (Throwable th2) {
                    FileLog.g(th2);
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e5) {
                            FileLog.g(e5);
                        }
                    }
                }
                // Only the entry lists of albums in mediaAlbums are sorted, with
                // SortComparator(9); the photoAlbums list itself is not iterated here.
                for (int sortIndex = 0; sortIndex < mediaAlbums.size(); sortIndex++) {
                    Collections.sort(((fe_2) mediaAlbums.get(sortIndex)).e, new SortComparator(9));
                }
                // The previous AlbumsLoadedRunnable, if one is still stored, is passed to
                // AndroidUtilities.r before d2 is replaced, so only the newest result object stays
                // referenced.
                AlbumsLoadedRunnable previousAlbumsLoaded = MediaController.d2;
                if (previousAlbumsLoaded != null) {
                    AndroidUtilities.r(previousAlbumsLoaded);
                }
                // Null summary albums and a null camera id are passed as they are when nothing was
                // found or permission was missing.
                AndroidUtilities.f3(MediaController.d2 = new AlbumsLoadedRunnable(requestId, mediaAlbums, photoAlbums, mediaCameraAlbumId, allMediaAlbum, allPhotosAlbum, allVideosAlbum), 0);
                return;
            case 17:
                int expectedCount = this.argument;
                String[] countProjection = MediaController.V1;
                int mediaCount = 0;
                Cursor countCursor = null;
                // Counts images and videos; a changed total triggers a reload
                try {
                    Context countContext = r0_2.b;
                    int countSdkInt = Build.VERSION.SDK_INT;
                    // Unlike the album scan, READ_EXTERNAL_STORAGE alone also allows the query on
                    // API 33 and later; any one of the three media permissions is enough as well.
                    if ((countSdkInt >= 33 && (countContext.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == 0 || countContext.checkSelfPermission("android.permission.READ_MEDIA_VIDEO") == 0 || countContext.checkSelfPermission("android.permission.READ_MEDIA_AUDIO") == 0)) || countContext.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) {
                        // COUNT(_id) returns a single row, so one moveToNext() reads the total; a
                        // null cursor or no row leaves the count at 0.
                        countCursor = MediaStore.Images.Media.query(countContext.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"COUNT(_id)"}, null, null, null);
                        if (countCursor != null && countCursor.moveToNext()) {
                            mediaCount = countCursor.getInt(0);
                        }
                    }
                } catch (Throwable th3) {
                    FileLog.g(th3);
                } finally {
                    if (countCursor != null) {
                        countCursor.close();
                    }
                }
                try {
                    Context countContext = r0_2.b;
                    int countSdkInt = Build.VERSION.SDK_INT;
                    if ((countSdkInt >= 33 && (countContext.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == 0 || countContext.checkSelfPermission("android.permission.READ_MEDIA_VIDEO") == 0 || countContext.checkSelfPermission("android.permission.READ_MEDIA_AUDIO") == 0)) || countContext.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) {
                        countCursor = MediaStore.Images.Media.query(countContext.getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"COUNT(_id)"}, null, null, null);
                        if (countCursor != null && countCursor.moveToNext()) {
                            // The video total is added to the image total; if this query fails,
                            // only the image count remains.
                            mediaCount += countCursor.getInt(0);
                        }
                    }
                } catch (Throwable th4) {
                    FileLog.g(th4);
                } finally {
                    if (countCursor != null) {
                        countCursor.close();
                    }
                }
                // Any difference triggers a reload. For example, an expected 120 against 100
                // images plus 25 videos gives 125, so any pending Y1 is cancelled and the albums
                // are loaded again (opcode 16) off the main thread. A
                // failed query also lowers the count and so forces a reload.
                if (expectedCount != mediaCount) {
                    if (MediaController.Y1 != null) {
                        AndroidUtilities.r(MediaController.Y1);
                        MediaController.Y1 = null;
                    }
                    // The new instance has argument 0, so the album scan it starts carries request
                    // id 0.
                    Utilities.globalQueue.postRunnable(new TaskRunnable(0, 16));
                    return;
                }
                return;
            case 18:
                int notificationsAccount = this.argument;
                // NotificationRepeat.a is read into a local that is not used afterwards.
                int repeatValue = NotificationRepeat.a;
                NotificationsController controller = NotificationsController.getInstance(notificationsAccount);
                // A new xr built from this account's controller and the value 1 is handed to
                // notificationsQueue.c, so the work happens on that queue and not on the caller's
                // thread.
                NotificationsController.notificationsQueue.c(new xr(controller, 1));
                return;
            case 19:
                PushListenerController.a(this.argument);
                return;
            case 20:
                PushListenerController.g(this.argument);
                return;
            case 21:
                // The cutoff is the argument minus 864000. For example, an argument of 1000000
                // gives 136000, and that value is passed to clearDir as its third parameter.
                long logsCutoff = this.argument - 864000;
                try {
                    File logsDir = AndroidUtilities.P0();
                    // A null directory returns at once, skipping the preference write below,
                    // unlike a thrown error, which is logged and still reaches the write.
                    if (logsDir == null) {
                        return;
                    }
                    Utilities.clearDir(logsDir.getAbsolutePath(), 0, logsCutoff, false);
                } catch (Throwable th5) {
                    FileLog.g(th5);
                }
                // The check time is saved even when clearing threw, and the value stored is AppConfig.lastLogsCheckTime
                // rather than the argument.
                SharedPreferences.Editor editor = vo.d1().edit();
                editor.putInt("lastLogsCheckTime", AppConfig.lastLogsCheckTime);
                editor.apply();
                return;
            case 22:
                ConnectionsManager.v(this.argument);
                return;
            case 23:
                ConnectionsManager.u(this.argument);
                return;
            case 24:
                ConnectionsManager.w(this.argument);
                return;
            case 25:
                di_2.b0(this.argument).B(5);
                return;
            case 26:
                int voipAccount = this.argument;
                String launchValue = LaunchActivity.currentTag;
                // These two r0_2 fields are set before the VoIP check, so they change whether or
                // not a call service instance exists.
                r0_2.E = true;
                r0_2.G = 0L;
                // g7 on this account's vo instance is cleared only when VoIPService has no shared
                // instance; with an active service the flag is left as it is.
                if (VoIPService.getSharedInstance() == null) {
                    vo.r1(voipAccount).g7 = false;
                    return;
                }
                return;
            case 27:
                int widgetAccount = this.argument;
                // The prefix ends with a slash, so account 1 uses "1/", which cannot match keys
                // that start with "12/".
                WidgetManager.removeWithPrefix(widgetAccount + "/", WidgetManager.frameSizeCaches.keySet());
                // This branch clears only frameSizeCaches by prefix, while the default branch also
                // clears localStates and pendingWidgets.
                for (ScrollableList widget : WidgetManager.widgets.values()) {
                    // Only widgets for this account that no view shows have their context reset.
                    if (widget.accountId == widgetAccount && widget.activeCount == 0) {
                        ContextInfo widgetContext = widget.contextInfo;
                        if (widgetContext != null) {
                            // trimMemory is called before the fields are cleared, so it still sees
                            // the old values.
                            widgetContext.trimMemory();
                            widgetContext.view = null;
                            widgetContext.loadCount = 0;
                            widgetContext.cachedWidth = 0;
                            widgetContext.starting = false;
                        }
                    }
                }
                return;
            default:
                // Any opcode without its own case lands here, and the argument is used as the
                // account part of the key prefix, for example "3/" for 3.
                String widgetPrefix = this.argument + "/";
                WidgetManager.removeWithPrefix(widgetPrefix, WidgetManager.frameSizeCaches.keySet());
                // The same prefix is applied to all three key sets in turn, so every cached, local
                // and pending entry for that account is dropped together.
                WidgetManager.removeWithPrefix(widgetPrefix, WidgetManager.localStates.keySet());
                WidgetManager.removeWithPrefix(widgetPrefix, WidgetManager.pendingWidgets.keySet());
                return;
        }
    }
}
