/*
 * Immutable metadata for one stored call recording, converted to and from the JSON form stored for
 * it. fromJson returns null for unreadable input or an id not shaped as digits, a dash and 8 hex
 * digits. toJson omits a null account or peer, so those fields read back as null.
 */
package app.call.recording;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecordingInfo {
   public final String recordingId;
   public final double startTime;
   public final double duration;
   public final String peerTitle;
   /**
    * Null when unknown; written to JSON only when set.
    */
   public final Long accountId;
   public final Long peerId;
   public final boolean complete;
   public final boolean truncated;
   /**
    * Values used in this code include none, sending and failed.
    */
   public final String delivery;

   public RecordingInfo(String recordingId, double startTime, double duration, String peerTitle, Long accountId, Long peerId, boolean complete, boolean truncated, String delivery) {
      this.recordingId = recordingId;
      this.startTime = startTime;
      this.duration = duration;
      // A null title becomes empty and a null delivery becomes none, so readers never see null for
      // either.
      if (peerTitle == null) {
         peerTitle = "";
      }

      this.peerTitle = peerTitle;
      this.accountId = accountId;
      this.peerId = peerId;
      this.complete = complete;
      this.truncated = truncated;
      if (delivery == null) {
         delivery = "none";
      }

      this.delivery = delivery;
   }

   public static RecordingInfo fromJson(String json) {
      try {
         JSONObject object = new JSONObject(json);
         String id = object.optString("id", null);
         // An id outside the pattern yields null; for example, 123-abcdef01 passes but
         // 123-ABCDEF01 fails.
         if (id != null && id.matches("[0-9]{1,12}-[0-9a-f]{8}")) {
            Long accountId;
            if (object.has("account")) {
               // A non-numeric value makes getLong throw, and fromJson then returns null.
               accountId = object.getLong("account");
            } else {
               accountId = null;
            }

            Long peerId;
            if (object.has("peer")) {
               peerId = object.getLong("peer");
            } else {
               peerId = null;
            }

            return new RecordingInfo(id, object.optDouble("start", 0.0), object.optDouble("duration", 0.0), object.optString("peerTitle", ""), accountId, peerId, object.optBoolean("complete", false), object.optBoolean("truncated", false), object.optString("delivery", "none"));
         }
      } catch (JSONException ignored) {
      }

      return null;
   }

   public final String toJson() {
      try {
         JSONObject object = new JSONObject();
         // A format tag that fromJson does not read.
         object.put("v", 1);
         object.put("id", this.recordingId);
         object.put("start", this.startTime);
         object.put("duration", this.duration);
         object.put("peerTitle", this.peerTitle);
         if (this.accountId != null) {
            object.put("account", this.accountId.longValue());
         }

         if (this.peerId != null) {
            object.put("peer", this.peerId.longValue());
         }

         object.put("complete", this.complete);
         object.put("truncated", this.truncated);
         object.put("delivery", this.delivery);
         return object.toString();
      } catch (JSONException e) {
         // put rejects NaN and infinite doubles, and that failure surfaces here as an
         // IllegalStateException.
         throw new IllegalStateException(e);
      }
   }
}
