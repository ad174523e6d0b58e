package r4;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

/**
 * Stand-in for androidx.profileinstaller's ProfileInstaller (the library is not served on Maven
 * Central). It copies the app's baseline profile (assets dexopt/baseline.prof) as it is into ART's
 * current-profile folder, once per app update, and reports the result code to the diagnostics
 * callback on the given executor. It does not transcode the profile for the device's ART version.
 */
public final class c_2 {
    public static final int RESULT_INSTALL_SUCCESS = 1;
    public static final int RESULT_ALREADY_INSTALLED = 2;
    public static final int RESULT_UNSUPPORTED_ART_VERSION = 3;
    public static final int RESULT_NOT_WRITABLE = 4;
    public static final int RESULT_BASELINE_PROFILE_NOT_FOUND = 6;
    public static final int RESULT_IO_EXCEPTION = 7;

    /** Logs each result under the tag "ProfileInstaller". */
    public static final b_2 a = new b_2() {
        @Override
        public void V(int code, Object data) {
            Log.d("ProfileInstaller", "result " + code, data instanceof Throwable ? (Throwable) data : null);
        }

        @Override
        public void y() {
            Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
        }
    };

    private c_2() {
    }

    public static void s(Context context, Executor executor, b_2 diagnostics, boolean forceWrite) {
        if (Build.VERSION.SDK_INT < 24) {
            report(executor, diagnostics, RESULT_UNSUPPORTED_ART_VERSION, null);
            return;
        }
        long updateTime;
        try {
            updateTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (Exception e) {
            report(executor, diagnostics, RESULT_IO_EXCEPTION, e);
            return;
        }
        File stamp = new File(context.getFilesDir(), "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
        if (!forceWrite && stamp.exists()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(stamp))) {
                if (in.readLong() == updateTime) {
                    report(executor, diagnostics, RESULT_ALREADY_INSTALLED, null);
                    return;
                }
            } catch (IOException ignored) {
            }
        }
        File folder = new File("/data/misc/profiles/cur/0/" + context.getPackageName());
        try (InputStream in = context.getAssets().open("dexopt/baseline.prof")) {
            if (!folder.canWrite()) {
                report(executor, diagnostics, RESULT_NOT_WRITABLE, null);
                return;
            }
            try (OutputStream out = new FileOutputStream(new File(folder, "primary.prof"))) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(stamp))) {
                out.writeLong(updateTime);
            }
            report(executor, diagnostics, RESULT_INSTALL_SUCCESS, null);
        } catch (FileNotFoundException e) {
            report(executor, diagnostics, RESULT_BASELINE_PROFILE_NOT_FOUND, e);
        } catch (IOException e) {
            report(executor, diagnostics, RESULT_IO_EXCEPTION, e);
        }
    }

    private static void report(Executor executor, b_2 diagnostics, int code, Object data) {
        executor.execute(() -> diagnostics.V(code, data));
    }
}
