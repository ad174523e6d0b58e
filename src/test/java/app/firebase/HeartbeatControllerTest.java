/*
 * Stores heartbeats through HeartbeatController and decodes what getHeartbeatsAsync returns. The
 * result is URL-safe, unwrapped, unpadded Base64 of gzip-compressed UTF-8 JSON. That JSON holds
 * version "2" and a heartbeats array whose entries carry an agent and a list of dates.
 */
package app.firebase;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.google.android.gms.tasks.Task;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.useragent.UserAgentProvider;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatControllerTest {
    @Test
    public void aStoredHeartbeatComesBackAsGzippedBase64Json() throws Exception {
        // A provider returning a fixed string keeps the agent in the payload predictable.
        UserAgentProvider agent = () -> "app/1.0";
        HeartbeatController controller = new HeartbeatController(RuntimeEnvironment.getApplication(), "app-id",
                Collections.singleton("bridge"), () -> agent, Runnable::run);
        controller.storeHeartbeat();
        // Two stores on the same day must collapse into a single date, which the length check at
        // the end asserts.
        controller.storeHeartbeat();

        Task task = controller.getHeartbeatsAsync();
        // These decode flags must match the encoding exactly, or the bytes handed to
        // GZIPInputStream are wrong.
        byte[] zipped = Base64.decode((String) task.getResult(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            in.transferTo(out);
        }
        JSONObject payload = new JSONObject(out.toString("UTF-8"));
        assertEquals("2", payload.getString("version"));
        JSONObject beat = payload.getJSONArray("heartbeats").getJSONObject(0);
        assertEquals("app/1.0", beat.getString("agent"));
        assertEquals(HeartbeatStorage.formatDate(System.currentTimeMillis()), beat.getJSONArray("dates").getString(0));
        assertEquals(1, beat.getJSONArray("dates").length());
    }
}
