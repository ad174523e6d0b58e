/*
 * Runnable with two modes on an EditableText, each reposting itself on the editor until it may
 * finish. Mode 0 puts back savedInputType once input has paused; any other mode waits while
 * Theme.h1() returns true and then calls applyPendingState.
 */
package app.cyrimex;

import android.os.SystemClock;

import org.telegram.ui.ActionBar.Theme;

public final class RestoreInputTask implements Runnable {
   public final int mode;
   public final EditableText editor;

   public RestoreInputTask(EditableText editText, int mode) {
      this.mode = mode;
      this.editor = editText;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         EditableText editor = this.editor;
         if (editor.savedInputType >= 0) {
            long now = SystemClock.uptimeMillis();
            // Example: lastInputTime 1000 and now 1200 give a delay of 300, so a focused editor
            // retries in 300 ms; without focus the restore happens at once.
            long delay = editor.lastInputTime + 500L - now;
            if (delay > 0L && editor.isFocused()) {
               editor.postDelayed(this, delay);
            } else {
               int originalInputType = editor.savedInputType;
               // Resetting to -1 first marks nothing as saved, so a later run skips the restore.
               editor.savedInputType = -1;
               editor.setInputType(originalInputType);
            }
         }

         return;
      default:
         if (Theme.h1()) {
            this.editor.postDelayed(this, 100L);
         } else {
            this.editor.applyPendingState();
         }
      }

   }
}
