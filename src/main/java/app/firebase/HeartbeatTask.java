/*
 * Runs one step of the heartbeat flow on a background thread, with kind choosing the step. Kind 0
 * reads every stored heartbeat, then trims storage to today's entries. It returns the heartbeats
 * it read as JSON, gzipped and then Base64-encoded. Kind 1 appends today's date for the current
 * user agent. Both steps lock the controller and then the storage, in that order. Any other kind
 * just wraps the owner as a JsReplyProxyAdapter.
 */
package app.firebase;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.useragent.UserAgentProvider;
import resources.ResourcesProvider;
import app.webkit.JsReplyProxyAdapter;

public final class HeartbeatTask implements Callable {
    public final int kind;
    public final Object owner;

    public HeartbeatTask(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException, JSONException {
        switch (kind) {
            case 0: {
                HeartbeatController controller = (HeartbeatController) owner;
                synchronized (controller) {
                    HeartbeatStorage heartBeatController = (HeartbeatStorage) controller.store.get();
                    // The list is read before the cleaner runs, so the payload still includes the
                    // older dates that the cleaner removes.
                    ArrayList all = heartBeatController.getAllHeartbeats();
                    synchronized (heartBeatController) {
                        heartBeatController.storage.update(new HeartbeatCleaner(heartBeatController));
                    }
                    JSONArray jSONArray = new JSONArray();
                    // Each entry becomes an object holding its agent string and its dates as a
                    // JSON array.
                    for (int i = 0; i < all.size(); i++) {
                        HeartBeatEntry heartbeatResult = (HeartBeatEntry) all.get(i);
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("agent", heartbeatResult.userAgent);
                        jSONObject.put("dates", new JSONArray(heartbeatResult.dates));
                        jSONArray.put(jSONObject);
                    }
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("heartbeats", jSONArray);
                    jSONObject2.put("version", "2");
                    // The JSON payload is gzipped and then Base64-encoded.
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Android Base64 flags 11 combine URL_SAFE, NO_WRAP and NO_PADDING, giving a
                    // single-line URL-safe string.
                    Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11);
                    try {
                        // The gzip stream writes into the Base64 stream, so bytes are compressed
                        // first and then encoded.
                        GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream);
                        try {
                            gZIPOutputStream.write(jSONObject2.toString().getBytes("UTF-8"));
                        } catch (Throwable th) {
                            try {
                                gZIPOutputStream.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                            throw th;
                        }
                        // The gzip stream is closed first so its trailer passes through the
                        // encoder before the encoder is closed and flushes its final bits.
                        gZIPOutputStream.close();
                    } catch (Throwable th3) {
                        try {
                            base64OutputStream.close();
                        } catch (Throwable th4) {
                            th3.addSuppressed(th4);
                        }
                        throw th3;
                    }
                    base64OutputStream.close();
                    // The buffer is read only after both streams are closed; reading it earlier
                    // would cut off the output.
                    return byteArrayOutputStream.toString("UTF-8");
                }
            }
            case 1: {
                HeartbeatController controller = (HeartbeatController) owner;
                synchronized (controller) {
                    HeartbeatStorage heartBeatController = (HeartbeatStorage) controller.store.get();
                    long now = System.currentTimeMillis();
                    // The user agent is fetched through the injected provider each time, so the
                    // write uses the current value.
                    String string = ((UserAgentProvider) controller.infoProvider.get()).getUserAgent();
                    synchronized (heartBeatController) {
                        // HeartbeatWriter receives today's formatted date, the agent, and a key
                        // derived from the agent by ResourcesProvider.keyFor.
                        heartBeatController.storage.update(new HeartbeatWriter(heartBeatController, HeartbeatStorage.formatDate(now), string, ResourcesProvider.keyFor(string)));
                    }
                }
                return null;
            }
            default:
                return new JsReplyProxyAdapter((JsReplyProxyBoundaryInterface) owner);
        }
    }
}
