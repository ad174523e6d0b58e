package messaging;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import reporting.MessagingEvent;

/** Writes push message reports in the form the reporting transport sends (a JSON object, UTF-8). */
public final class EventEncoders {
    /** Writes one event to a stream. */
    public interface Encoder {
        void encode(MessagingEvent event, OutputStream out) throws IOException;
    }

    public static final Encoder ENCODER = (event, out) -> {
        JSONObject json = new JSONObject();
        try {
            json.put("project_number", event.projectNumber);
            json.put("message_id", event.messageId);
            json.put("instance_id", event.instanceId);
            json.put("package_name", event.packageName);
            json.put("event", event.event);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        out.write(json.toString().getBytes(StandardCharsets.UTF_8));
    };

    private EventEncoders() {
    }
}
