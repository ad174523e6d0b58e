/*
 * Builds per-session analytics event records and keeps the counters behind them. recordError
 * accumulates capped counts per error domain and code. drain turns those counts and the task-issue
 * counts into events and empties both maps. track filters samples before buildEvent serializes
 * them. Every path needs sessionId, which SessionEventSource sets while resetting every other
 * field; without it no event is built.
 */
package app.consent;

import app.analytics.AnalyticsEvent;
import app.dispatch3.AudioBuffer;
import app.dispatch3.ValueUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public final class EventTracker {
  public final AudioBuffer ids;
  public String sessionId;
  public int sequence;
  public long eventTime;
  public long lastReportTime;
  public boolean foreground;
  public boolean started;
  public long sessionStart;
  /**
   * Kind and perfNow time of the last emitted nonzero-kind sample, used by track to throttle
   * repeats.
   */
  public int lastKind;
  public long lastKindTime;
  /**
   * Features already emitted this session by kind-0 samples; each is sent at most once until the
   * session resets.
   */
  public final EnumSet seenKinds = EnumSet.noneOf(Feature.class);
  /**
   * Keys are a domain name, a space, then the sanitized code; values are counts capped at 1000,
   * and insertion order makes drain emit them in first-seen order.
   */
  public final LinkedHashMap errorCounts = new LinkedHashMap();
  /**
   * Counts keyed by ConflictState; as an EnumMap it iterates in the enum's declaration order.
   */
  public final EnumMap taskIssueCounts = new EnumMap(ConflictState.class);

  public EventTracker(AudioBuffer idGenerator) {
    if (idGenerator == null) {
      throw new IllegalArgumentException("ids");
    }
    ids = idGenerator;
  }

  public final void recordError(int domain, String code) {
    // Domain 0 is ignored; 1 to 13 map to names, and any other value reaches throw null, a
    // NullPointerException.
    if (domain == 0) {
      return;
    }
    String domainName;
    switch (domain) {
      case 1:
        domainName = "NETWORK";
        break;
      case 2:
        domainName = "BACKEND";
        break;
      case 3:
        domainName = "LINK";
        break;
      case 4:
        domainName = "TASKS_SYNC";
        break;
      case 5:
        domainName = "TASKS_MIGRATION";
        break;
      case 6:
        domainName = "PURCHASE";
        break;
      case 7:
        domainName = "CONSENT_UPLOAD";
        break;
      case 8:
        domainName = "PROFILE_SYNC";
        break;
      case 9:
        domainName = "EVENTS_UPLOAD";
        break;
      case 10:
        domainName = "STORAGE";
        break;
      case 11:
        domainName = "VAULT";
        break;
      case 12:
        domainName = "CHAT_LOCK";
        break;
      case 13:
        domainName = "OTHER";
        break;
      default:
        throw null;
    }
    String key = domainName + ' ' + NameSanitizer.validOrUnknown(code);
    Integer previous = (Integer) errorCounts.get(key);
    // Repeated keys increment up to 1000 and then stay there, so the 1001st identical error still
    // stores 1000.
    errorCounts.put(key, previous != null ? Math.min(1000, previous + 1) : 1);
  }

  public final List drain(long timestampMs) {
    if (errorCounts.isEmpty() && taskIssueCounts.isEmpty()) {
      return Collections.emptyList();
    }
    ArrayList out = new ArrayList();
    // Without a session nothing is built, yet the counters below are still cleared, so those
    // counts are discarded.
    if (sessionId != null) {
      for (Map.Entry entry : (Set<Map.Entry>) errorCounts.entrySet()) {
        String key = (String) entry.getKey();
        // Domain names contain no space, so the first space always splits the domain from the
        // code.
        int separator = key.indexOf(' ');
        String domainName = key.substring(0, separator);
        int domain;
        switch (domainName) {
          case "NETWORK":
            domain = 1;
            break;
          case "BACKEND":
            domain = 2;
            break;
          case "LINK":
            domain = 3;
            break;
          case "TASKS_SYNC":
            domain = 4;
            break;
          case "TASKS_MIGRATION":
            domain = 5;
            break;
          case "PURCHASE":
            domain = 6;
            break;
          case "CONSENT_UPLOAD":
            domain = 7;
            break;
          case "PROFILE_SYNC":
            domain = 8;
            break;
          case "EVENTS_UPLOAD":
            domain = 9;
            break;
          case "STORAGE":
            domain = 10;
            break;
          case "VAULT":
            domain = 11;
            break;
          case "CHAT_LOCK":
            domain = 12;
            break;
          case "OTHER":
            domain = 13;
            break;
          default:
            throw new IllegalArgumentException(
              "No enum constant org.telegram.messenger.zenlygram.customer.CustomerEvents.ErrorDomain."
                .concat(domainName)
            );
        }
        EventParams payload = new EventParams();
        payload.put(ValueUtils.categoryName(domain), "domain");
        payload.put(NameSanitizer.validOrUnknown(key.substring(separator + 1)), "code");
        payload.put(EventFactory.clamp(1, 1000, (Integer) entry.getValue()), "count");
        EventRecord record = buildEvent(EventFactory.newPayload("error.occurred", payload), timestampMs);
        // buildEvent returns null past the sequence cap or for oversized JSON; such counts are
        // lost because the maps are cleared anyway.
        if (record != null) {
          out.add(record);
        }
      }
      for (Map.Entry entry : (Set<Map.Entry>) taskIssueCounts.entrySet()) {
        EventParams payload = new EventParams();
        payload.put(((ConflictState) entry.getKey()).label, "kind");
        payload.put(EventFactory.clamp(1, 1000, (Integer) entry.getValue()), "count");
        EventRecord record = buildEvent(EventFactory.newPayload("tasks.sync_issue", payload), timestampMs);
        if (record != null) {
          out.add(record);
        }
      }
    }
    errorCounts.clear();
    taskIssueCounts.clear();
    return out;
  }

  public final List track(AnalyticsEvent sample, long timestampMs, long perfNow) {
    if (sample == null) {
      return Collections.emptyList();
    }
    Feature feature = (Feature) sample.feature;
    int kind = sample.kind;
    if (sessionId == null) {
      return Collections.emptyList();
    }

    if (kind != 0) {
      if (!started) {
        return Collections.emptyList();
      }
      // The same nonzero kind is suppressed for 30000 perfNow units: last at 10000, now 25000
      // gives 15000 and is dropped, while a perfNow below lastKindTime passes.
      if (kind == lastKind && perfNow - lastKindTime < 30000 && perfNow >= lastKindTime) {
        return Collections.emptyList();
      }
      EventRecord output = buildEvent(sample, timestampMs);
      if (output == null) {
        return Collections.emptyList();
      }
      // Throttle state moves only after a record was built, so a dropped event doesn't open a new
      // window.
      lastKind = kind;
      lastKindTime = perfNow;
      return Collections.singletonList(output);
    }

    // Kind-0 samples are deduplicated per feature; a null feature is never recorded and always
    // passes.
    if (feature != null && seenKinds.contains(feature)) {
      return Collections.emptyList();
    }
    EventRecord output = buildEvent(sample, timestampMs);
    if (output == null) {
      return Collections.emptyList();
    }
    if (feature != null) {
      seenKinds.add(feature);
    }
    return Collections.singletonList(output);
  }

  public final EventRecord buildEvent(AnalyticsEvent sample, long timestampMs) {
    // Sequence values 0 through 1000000 are accepted; after that every call returns null until a
    // new session resets sequence.
    if (sessionId == null || sequence > 1_000_000) {
      return null;
    }
    ids.getClass();
    String eventId = UUID.randomUUID().toString();
    sample.getClass();
    EventParams properties = new EventParams();
    // EventParams.put takes the value first and the key second.
    properties.put(eventId, "id");
    properties.put((String) sample.name, "name");
    properties.put(JsonUtil.formatIso8601(timestampMs), "ts");
    properties.put(sessionId, "session_id");
    properties.put(sequence, "seq");
    properties.put(new JsonString((String) sample.props), "props");
    String json = properties.toString();
    Pattern pattern = EventFactory.idPattern;
    int sizeBytes = json.getBytes(StandardCharsets.UTF_8).length;
    // Size is counted in UTF-8 bytes; oversized events return null without consuming a sequence
    // number.
    if (sizeBytes > 2048) {
      return null;
    }
    EventRecord record = new EventRecord(sizeBytes, timestampMs, eventId, json);
    sequence++;
    return record;
  }
}
