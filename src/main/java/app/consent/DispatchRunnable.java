/*
 * Couples a task with an integer dispatch type fixed at construction; run() switches on that type
 * each time it is invoked.
 */
package app.consent;

import app.threading.MainThreadGuard;
import org.telegram.tgnet.ConnectionsManager;

// Runs the task directly or hands it on, depending on the dispatch type.
public final class DispatchRunnable implements Runnable {
  public final int type;
  public final Runnable task;

  public DispatchRunnable(int type, Runnable task) {
    this.type = type;
    this.task = task;
  }

  @Override
  public final void run() {
    switch (type) {
      case 0:
        // Failures of the task are deliberately swallowed.
        try {
          task.run();
        } catch (RuntimeException ignored) {}
        break;
      case 1:
        org.telegram.messenger.e0_2.r(task);
        org.telegram.messenger.e0_2.e3(task);
        break;
      case 2:
        org.telegram.messenger.e0_2.r(task);
        org.telegram.messenger.e0_2.e3(task);
        break;
      case 3:
        org.telegram.messenger.e0_2.r(task);
        org.telegram.messenger.e0_2.e3(task);
        break;
      case 4:
        MainThreadGuard.runSafely(task);
        break;
      case 5:
        ConnectionsManager.A(task);
        break;
      // Any type outside 0 to 5 runs the task inline on the calling thread, with no exception
      // handling.
      default:
        task.run();
        break;
    }
  }
}
