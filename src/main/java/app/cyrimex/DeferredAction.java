/*
 * Defers showing a wallet dialog by holding its context, theme provider, dialog container and flag
 * until run. Kind 0 calls showPrimary; every other kind calls showSecondary with the same four
 * held values.
 */
package app.cyrimex;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

public final class DeferredAction implements Runnable {
   public final int kind;
   public final Context context;
   public final ThemeResourceProvider parent;
   public final WalletDialogContainer info;
   public final boolean enabled;

   public DeferredAction(Context context, ThemeResourceProvider parent, WalletDialogContainer info, boolean enabled, int kind) {
      this.kind = kind;
      this.context = context;
      this.parent = parent;
      this.info = info;
      this.enabled = enabled;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         WalletDialogs.showPrimary(this.context, this.parent, this.info, this.enabled);
         break;
      // Negative kinds and any kind above 0 land here too.
      default:
         WalletDialogs.showSecondary(this.context, this.parent, this.info, this.enabled);
      }

   }
}
