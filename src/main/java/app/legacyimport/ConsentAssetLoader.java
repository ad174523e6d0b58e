/*
 * Serves three callbacks around the legacy board import: reading a bundled consent asset under a
 * size cap, opening the system location settings from a dialog button, and finishing an import
 * attempt. On failure, onResult clears LegacyImporter.running, sets retryNeeded and runs the
 * waiting callbacks. On success, it posts a StartupTask with the stored context.
 */
package app.legacyimport;

import android.content.Context;
import android.content.Intent;

import app.animation.listeners.StartupTask;

import app.migration.KeptDeletedEvent;
import app.migration.ErrorCode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.telegram.messenger.Utilities;
import org.telegram.messenger.FileLog;
import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.xa_2;

public final class ConsentAssetLoader implements KeptDeletedEvent, q1_2 {
    /**
     * Read only by i(), where both branches do the same thing.
     */
    public final int mode;
    public final Context context;

    public ConsentAssetLoader(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    /**
     * Reads the asset, whose path xa_2.o builds from a fixed folder and the name, in chunks of up
     * to 8 KiB. It returns null if the asset is missing, unreadable or too large. Example: a
     * 300,000-byte asset is refused as soon as the buffer passes 262,144 bytes, while one of
     * exactly 262,144 bytes is returned.
     */
    public byte[] loadConsentAsset(String str) {
        String o3 = xa_2.o("zenlygram/consent/", str);
        try {
            InputStream open = this.context.getAssets().open(o3);
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] bArr = new byte[8192];
                while (true) {
                    int read = open.read(bArr);
                    if (read == -1) {
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        open.close();
                        return byteArray;
                    }
                    byteArrayOutputStream.write(bArr, 0, read);
                    // assets above 256 KiB are refused
                    if (byteArrayOutputStream.size() > 262144) {
                        open.close();
                        return null;
                    }
                }
            } catch (Throwable th) {
                try {
                    open.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Both modes open the location source settings; a failed start, such as no activity handling
     * the intent, is ignored.
     */
    @Override
    public void i(t1_2 alertDialog, int i9) {
        switch (this.mode) {
            case 1:
                try {
                    this.context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                } catch (Exception e) {
                }
                return;
            default:
                try {
                    this.context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                } catch (Exception e) {
                }
                return;
        }
    }

    @Override
    public void onResult(Object obj, ErrorCode resultHandler2) {
        int[] iArr = (int[]) obj;
        if (resultHandler2 != null) {
            LegacyImporter.running = false;
            LegacyImporter.retryNeeded = true;
            FileLog.d("Zenlygram Tasks: the old board could not be imported now; the next launch tries again");
            LegacyImporter.runPending();
            return;
        }
        if (iArr != null && iArr.length > 1 && iArr[1] > 0) {
            FileLog.d("Zenlygram Tasks: some rows of the old board were refused by the device store");
        }
        Utilities.e.c(new StartupTask(this.context, 2));
    }
}
