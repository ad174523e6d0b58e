/*
 * Thread base whose final run wraps the subclass's doWork between two passes over the owning
 * session's failure handler errors. The handler is read from owner once, so both passes use the
 * same handler even if owner's field changes during doWork, and both are skipped when it is null.
 * Each pass touches every entry inside nested try blocks that swallow any Throwable thrown there;
 * exceptions from doWork itself propagate out of run.
 */
package app.websocket;

import java.util.Iterator;

import org.telegram.ui.Wallet.ResultValue;

public abstract class DispatchThread extends Thread {
   public final Session owner;

   public DispatchThread(String threadName, Session owner, int mode) {
      super(threadName);
      this.owner = owner;
   }

   @Override
   public final void run() {
      FailureHandler handler = this.owner.failureHandler;
      // Registered listeners are visited before and after the work runs.
      if (handler != null) {
         Iterator iterator = handler.getErrors().iterator();

         while(iterator.hasNext()) {
            ResultValue error = (ResultValue)iterator.next();

            try {
               error.getClass();
            } catch (Throwable e) {
               try {
                  error.getClass();
               } catch (Throwable ignored) {
               }
            }
         }
      }

      this.doWork();
      if (handler != null) {
         Iterator iterator = handler.getErrors().iterator();

         while(iterator.hasNext()) {
            ResultValue err = (ResultValue)iterator.next();

            try {
               err.getClass();
            } catch (Throwable e) {
               try {
                  err.getClass();
               } catch (Throwable ignored) {
               }
            }
         }
      }

   }

   public abstract void doWork();
}
