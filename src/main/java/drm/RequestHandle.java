package drm;

import android.os.Handler;

/** A DRM session waiting for its module to be provisioned. */
public class RequestHandle {
    public static final int STATE_ERROR = 1;

    public final DrmBridge drm;
    public final Handler requestHandler;
    public ProvisionRequest currentProvisionRequest;
    public int state = 2;
    public int errorSource;
    public Exception lastError;

    public RequestHandle(DrmBridge drm, Handler requestHandler) {
        this.drm = drm;
        this.requestHandler = requestHandler;
    }

    /** Provisioning failed: the session goes to the error state, remembering the error and its source (1 retrying, 3 final). */
    public void onProvisionError(int source, Exception error) {
        currentProvisionRequest = null;
        errorSource = source;
        lastError = error;
        state = STATE_ERROR;
    }
}
