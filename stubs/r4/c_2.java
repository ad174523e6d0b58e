package r4;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.Executor;

/**
 * Stand-in for androidx.profileinstaller's ProfileInstaller under the app's shrunk name: hands the
 * profile write on to the real library (androidx.profileinstaller), with the app's diagnostics
 * callback (b_2) behind the library's.
 */
public final class c_2 {
    /** Logs each result and diagnostic under the library's tag. */
    public static final b_2 a = new b_2() {
        @Override
        public void V(int code, Object data) {
            android.util.Log.d("ProfileInstaller", "result " + code, data instanceof Throwable ? (Throwable) data : null);
        }

        @Override
        public void y() {
            android.util.Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
        }
    };

    private c_2() {
    }

    /**
     * Writes the baseline profile when the app was updated since the last write. The library serves
     * no forced write to callers outside it, so forceWrite must be false (the app's one caller).
     */
    public static void s(android.content.Context context, Executor executor, b_2 diagnostics, boolean forceWrite) {
        ProfileInstaller.writeProfile(context, executor, new ProfileInstaller.DiagnosticsCallback() {
            @Override
            public void onDiagnosticReceived(int code, Object data) {
                if (code == ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED) {
                    diagnostics.y();
                }
            }

            @Override
            public void onResultReceived(int code, Object data) {
                diagnostics.V(code, data);
            }
        });
    }
}
