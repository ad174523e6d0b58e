/*
 * Groups event records under a kind and priority.
 */
package app.consent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventBatch {
  public final int kind;
  public final int priority;
  public final List<EventRecord> items;
  public EventBatch(int kind, int priority, ArrayList<EventRecord> list) {
    this.kind = kind;
    this.priority = priority;
    // The list is wrapped, not copied, so later changes to the caller's list show through.
    items = Collections.unmodifiableList(list);
  }
}
