/*
 * Opens a new analytics session on an EventTracker and returns its first events: an
 * app.session_start record naming the trigger and, when pollKind is nonzero, whatever track yields
 * for a screen view of that kind.
 */
package app.consent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class SessionEventSource implements ConsentQuery {
  public final int trigger;
  public final int pollKind;
  public final long timestamp;
  public final long sessionId;
  public SessionEventSource(long timestamp, long sessionId, int trigger, int pollKind) {
    this.trigger = trigger;
    this.pollKind = pollKind;
    this.timestamp = timestamp;
    this.sessionId = sessionId;
  }

  // -- app.consent.ConsentQuery --
  @Override
  public final List events(EventTracker tracker) {
    // The full reset must precede buildEvent, which returns null without a sessionId; sequence 0
    // makes session_start the first numbered event.
    tracker.ids.getClass();
    tracker.sessionId = UUID.randomUUID().toString();
    tracker.sequence = 0;
    tracker.eventTime = timestamp;
    tracker.lastReportTime = 0L;
    tracker.foreground = true;
    tracker.started = true;
    // This class's sessionId value becomes sessionStart and is also passed to track as its perfNow
    // clock.
    tracker.sessionStart = sessionId;
    tracker.lastKind = 0;
    tracker.lastKindTime = 0L;
    tracker.seenKinds.clear();
    tracker.errorCounts.clear();
    tracker.taskIssueCounts.clear();

    ArrayList<EventRecord> records = new ArrayList<>(2);
    EventParams builder = new EventParams();
    String triggerName;
    // 1 is launch, 2 foreground, 3 account_switch; any other trigger throws NullPointerException.
    switch (trigger) {
      case 2:
        triggerName = "foreground";
        break;
      case 3:
        triggerName = "account_switch";
        break;
      case 1:
        triggerName = "launch";
        break;
      default:
        throw null;
    }
    builder.put(triggerName, "trigger");
    EventRecord startRecord = tracker.buildEvent(
      EventFactory.newPayload("app.session_start", builder),
      timestamp
    );
    if (startRecord != null) {
      records.add(startRecord);
    }

    if (pollKind != 0) {
      records.addAll(tracker.track(EventFactory.screenViewEvent(pollKind), timestamp, sessionId));
    }
    return records;
  }

}
