/*
 * Runs one of three background jobs, selected by mode. Modes 0 and 1 each run one count query
 * against the account's history database, add the result to a shared total and decrement a shared
 * pending counter. The job that brings pending to zero posts an n8_2 carrying the callback and the
 * total through AndroidUtilities.e3. Mode 2, built by the second constructor, cuts an ObjectReader
 * bitmap into segments, places each through a rotation matrix, appends them to a shared list and
 * posts a q41 with that list.
 */
package app.history;

import android.graphics.Matrix;

import app.imaging.AccountController;
import app.imaging.ObjectReader;
import app.imaging.SegmentRegion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.d10;
import org.telegram.ui.Wallet.n8_2;
import org.telegram.ui.on0;
import org.telegram.ui.q41;

public final class EditHistoryJob implements Runnable {
    /**
     * The Object-typed fields change meaning with mode, and run casts them back, so callers must
     * pass the types the chosen mode expects.
     */
    public final Object target;
    public final int mode;

    public final int accountId;
    public final Object data;
    public final Serializable pending;
    public final d10 callback;

    /**
     * Jobs that report together share one total (d) and one pending counter (e). The counter must
     * start at the number of jobs for exactly one report to be posted.
     */
    public EditHistoryJob(int accountId, MessagesStorage storage, AtomicInteger d, AtomicInteger e, d10 booleanCallback,int mode){
        this.accountId = accountId;
        this.target = storage;
        this.data = d;
        this.pending = e;
        this.callback = booleanCallback;
        this.mode = mode;
    }

    public EditHistoryJob(
            ObjectReader reader,
            int rotation,
            List<SegmentRegion> list,
            ArrayList<AccountController> arrayList,
             on0 resultCallback
       )   {
           this.target = reader;
           // In this mode the accountId field holds the rotation in degrees.
           this.accountId = rotation;
           this.data = list;
           this.pending = arrayList;
           this.callback = resultCallback;
           this.mode = 2;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                int accountId = this.accountId;
                MessagesStorage messagesStorage = (MessagesStorage) this.target ;
                AtomicInteger atomicInteger = (AtomicInteger) this.data ;
                AtomicInteger atomicInteger2 = (AtomicInteger) this.pending ;
                DialogResultCallback dialogResultCallback = (DialogResultCallback) this.callback ;
                try {
                    SQLiteDatabase openDatabase = MessageHistoryStore.openDatabase(accountId, messagesStorage, true);
                    if (openDatabase != null) {
                        // Grouping by uid and mid counts each message once, however many versions
                        // it has. Only versions captured after the recent threshold count.
                        atomicInteger.addAndGet(MessageHistoryStore.queryInt(openDatabase, "SELECT COUNT(*) FROM (SELECT 1 FROM zg.zg_edit_history WHERE captured_at > " + MessageMenuHelper.getRecentThreshold(MessageMenuHelper.currentTimeSeconds()) + " GROUP BY uid, mid)"));
                    }
                } catch (Throwable th) {
                    // Errors are only logged. The finally block still decrements pending, so one
                    // failed job does not keep the others from reporting.
                    FileLog.g(th);
                } finally {
                    // The last job to finish reports the summed count
                    if (atomicInteger2.decrementAndGet() == 0) {
                        // For example, with pending at 2 the first job to finish leaves 1 and
                        // posts nothing, and the second reaches 0 and posts the sum of both
                        // counts.
                        AndroidUtilities.e3(new n8_2(27, dialogResultCallback, atomicInteger));
                    }
                }
                return;
            }
            case 1:{

                int accountId = this.accountId;
                MessagesStorage messagesStorage = (MessagesStorage) this.target ;
                AtomicInteger atomicInteger = (AtomicInteger) this.data ;
                AtomicInteger atomicInteger2 = (AtomicInteger) this.pending ;
                DialogResultCallback dialogResultCallback = (DialogResultCallback) this.callback ;
                try {
                    SQLiteDatabase openDatabase = MessageHistoryStore.openDatabase(accountId, messagesStorage, true);
                    if (openDatabase != null) {
                        // Counts only kept deleted rows whose uid and mid still match a row in
                        // main.messages_v2.
                        atomicInteger.addAndGet(MessageHistoryStore.queryInt(openDatabase, "SELECT COUNT(*) FROM zg.zg_kept_deleted k WHERE EXISTS (SELECT 1 FROM main.messages_v2 m WHERE m.uid = k.uid AND m.mid = k.mid)"));
                    }
                } catch (Throwable th) {
                    FileLog.g(th);
                } finally {
                    // The last job to finish reports the summed count
                    if (atomicInteger2.decrementAndGet() == 0) {
                        AndroidUtilities.e3(new n8_2(29, dialogResultCallback, atomicInteger));
                    }
                }
                return;
            }
            default:{

                        ObjectReader reader = ((ObjectReader) this.target);
                        int rotation = accountId;
                        List<SegmentRegion> list = (List<SegmentRegion>) this.data;
                        ArrayList<AccountController> arrayList = (ArrayList<AccountController>) this.pending;
                         on0 resultCallback = (on0) this.callback;

                            // Nothing happens, and no callback is posted, when there is no bitmap
                            // or the reader is already done.
                            if (reader.bitmap != null && !reader.done) {
                                Matrix matrix = new Matrix();
                                // The matrix maps bitmap pixels to the unit square, centers it on
                                // the origin, rotates it, moves it back and scales it to the
                                // rotated size.
                                matrix.postScale(1f / reader.bitmap.getWidth(), 1f / reader.bitmap.getHeight());
                                matrix.postTranslate(-0.5f, -0.5f);
                                matrix.postRotate(rotation);
                                matrix.postTranslate(0.5f, 0.5f);
                                // Odd quarter turns swap the output scale. A 400x300 bitmap at 90
                                // or 270 degrees is scaled by 300 across and 400 down, while 180
                                // keeps 400x300.
                                if (((rotation / 90) % 2) != 0) {
                                    matrix.postScale(reader.bitmap.getHeight(), reader.bitmap.getWidth());
                                } else {
                                    matrix.postScale(reader.bitmap.getWidth(), reader.bitmap.getHeight());
                                }
                                // With no regions, the whole bitmap becomes one segment, and the
                                // reader's current segment is set to it.
                                if (list.isEmpty()) {
                                    AccountController smoothAnimatedImageSegment = new AccountController(reader);
                                    smoothAnimatedImageSegment.bounds.set(0f, 0f, reader.bitmap.getWidth(), reader.bitmap.getHeight());
                                    smoothAnimatedImageSegment.mapped.set(smoothAnimatedImageSegment.bounds);
                                    matrix.mapRect(smoothAnimatedImageSegment.mapped);
                                    smoothAnimatedImageSegment.rotation = rotation;
                                    smoothAnimatedImageSegment.bitmap = reader.createSegment(0, 0, reader.bitmap, false);
                                    if (smoothAnimatedImageSegment.bitmap == null) {
                                        // If that segment cannot be created, the failure is
                                        // logged, the reader's flags and the list stay unchanged,
                                        // and nothing is posted.
                                        FileLog.g(new RuntimeException("createSmoothEdgesSegmentedImage failed on empty image"));
                                    } else {
                                        smoothAnimatedImageSegment.tiles = smoothAnimatedImageSegment.buildTiles();
                                        ObjectReader.applyEdges(smoothAnimatedImageSegment, reader.width, reader.height);
                                        reader.offsetX = smoothAnimatedImageSegment.offsetX;
                                        reader.offsetY = smoothAnimatedImageSegment.offsetY;
                                        arrayList.add(smoothAnimatedImageSegment);
                                        AndroidUtilities.e3(new q41(reader, arrayList, resultCallback, smoothAnimatedImageSegment, 7));
                                        reader.current = smoothAnimatedImageSegment;
                                        reader.done = true;
                                        reader.busy = false;
                                    }
                                } else {
                                    for (int i = 0; i < list.size(); i++) {
                                        SegmentRegion region = list.get(i);
                                        AccountController smoothAnimatedImageSegment2 = new AccountController(reader);
                                        // Each region's bounds are in bitmap pixels and are copied
                                        // to mapped before the matrix transforms them.
                                        smoothAnimatedImageSegment2.bounds.set((float) region.x, (float) region.y, (float) (region.x + region.width), (float) (region.y + region.height));
                                        smoothAnimatedImageSegment2.mapped.set(smoothAnimatedImageSegment2.bounds);
                                        matrix.mapRect(smoothAnimatedImageSegment2.mapped);
                                        smoothAnimatedImageSegment2.rotation = rotation;
                                        smoothAnimatedImageSegment2.bitmap = reader.createSegment(region.x, region.y, region.bitmap, false);
                                        // Regions whose segment bitmap is null are skipped.
                                        // reader.offsetX and offsetY end up holding the values
                                        // from the last segment that succeeded.
                                        if (smoothAnimatedImageSegment2.bitmap != null) {
                                            smoothAnimatedImageSegment2.tiles = smoothAnimatedImageSegment2.buildTiles();
                                            ObjectReader.applyEdges(smoothAnimatedImageSegment2, reader.width, reader.height);
                                            reader.offsetX = smoothAnimatedImageSegment2.offsetX;
                                            reader.offsetY = smoothAnimatedImageSegment2.offsetY;
                                            arrayList.add(smoothAnimatedImageSegment2);
                                        }
                                    }
                                    // After the loop the reader is marked done with no current
                                    // segment, and the q41 is posted even if no region produced a
                                    // segment.
                                    reader.current = null;
                                    reader.done = true;
                                    reader.busy = false;
                                    AndroidUtilities.e3(new q41(reader, arrayList, resultCallback, null, 7));
                                }
                            }
                        return;
                    }

        }
    }
}
