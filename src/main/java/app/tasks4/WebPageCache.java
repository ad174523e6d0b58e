/*
 * Holds a lazily created singleton with a map of page entries, which it loads by posting a task
 * once. Each lookup raises the entry's timestamp and schedules a save. Its run method, as a
 * Computation, treats the same store field as an OutboxStore instead. There it requeues stalled
 * and blocked_creation rows, and the loaded, pending and scheduled flags decide which updates run.
 */
package app.tasks4;

import java.util.HashMap;

import org.telegram.messenger.Utilities;

public final class WebPageCache implements Computation {
  public static WebPageCache instance;
  public boolean loaded;
  public boolean pending;
  public boolean scheduled;
  public Object store;

  public static WebPageCache getInstance() {
    if (instance == null) {
      instance = new WebPageCache();
    }
    return instance;
  }

  public org.telegram.ui.web.w1_2 getPage(String str) {
    ensureLoaded();
    org.telegram.ui.web.w1_2 page = (org.telegram.ui.web.w1_2) ((HashMap) this.store).get(str);
    if (page == null) {
      return null;
    }
    // A timestamp already ahead of the clock is kept; otherwise it becomes the current time.
    page.a = Math.max(page.a, System.currentTimeMillis());
    scheduleSave();
    return page;
  }

  public void ensureLoaded() {
    // pending stops a second load from being posted while one is outstanding. The map is created
    // first, so lookups before the load finishes return null rather than failing.
    if (this.loaded || this.pending) {
      return;
    }
    this.pending = true;
    if (((HashMap) this.store) == null) {
      this.store = new HashMap();
    }
    Utilities.e.c(new org.telegram.ui.web.t1_2(this, 1));
  }

  public void scheduleSave() {
    org.telegram.messenger.e0_2.r(new org.telegram.ui.web.t1_2(this, 0));
    // The second save task, delayed by 1000 ms, is only queued while scheduled is false.
    if (this.scheduled) {
      return;
    }
    org.telegram.ui.web.t1_2 saveTask = new org.telegram.ui.web.t1_2(this, 0);
    boolean enabled = org.telegram.messenger.k2_2.a;
    org.telegram.messenger.e0_2.f3(saveTask, 1000L);
  }

  // requeues stalled and blocked outbox rows, at most five times each
  @Override public Object run() {
    OutboxStore outboxStore = (OutboxStore) this.store;
    int[] iArr = new int[2];
    // loaded enables the stalled requeue and pending enables the blocked_creation one. scheduled
    // widens the latter to every origin; otherwise only migration rows qualify. A row with
    // auto_requeues 4 is requeued once more and reaches 5, after which it no longer matches. Each
    // array slot holds an updated-row count, or 0 when skipped.
    if (this.loaded) {
      iArr[0] = ((OutboxStore)outboxStore.store).executeUpdate("UPDATE outbox SET state=?,attempts=0,not_before=0,error=NULL,auto_requeues=auto_requeues+1 WHERE state=? AND auto_requeues<?", "queued", "stalled", 5L);
    }
    if (this.pending) {
      if (this.scheduled) {
        iArr[1] = ((OutboxStore)outboxStore.store).executeUpdate("UPDATE outbox SET state=?,attempts=0,not_before=0,error=NULL,auto_requeues=auto_requeues+1 WHERE state=? AND auto_requeues<?", "queued", "blocked_creation", 5L);
      } else {
        iArr[1] = ((OutboxStore)outboxStore.store).executeUpdate("UPDATE outbox SET state=?,attempts=0,not_before=0,error=NULL,auto_requeues=auto_requeues+1 WHERE state=? AND auto_requeues<? AND origin=?", "queued", "blocked_creation", 5L, "migration");
      }
    }
    return iArr;
  }
}
