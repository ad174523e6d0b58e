/*
 * Result handler shared by two button flows on a request sheet; the mode is fixed by which
 * constructor built it. Mode 0 takes a Boolean choice, disables both buttons, puts the chosen one
 * into its loading state and asks the WalletEngine to respond, with a PasswordCheckCallback
 * handling the reply. Mode 1 takes the reply string. Null closes the sheet. Otherwise the error is
 * shown either globally or inside the sheet, and the buttons are re-enabled from the request's
 * state.
 */
package org.telegram.ui.Wallet;

import app.tasks3.ActionButton;
import org.telegram.messenger.BooleanCallback;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.PasswordCheckCallback;

/** Callback for the primary/secondary buttons of a request sheet; dispatches the async result. */
public final class WalletActionCallback implements BooleanCallback {
  public final int mode;
  public final ActionButton primaryButton;

  public final ActionButton secondaryButton;

  public final WalletSheet sheet;
  public final ThemeResourceProvider parentFragment;
  public final TonConnectRequestState walletData;

  /**
   * extraState and walletForm are untyped because their contents depend on mode: an AppConfig and
   * a WalletEngine in mode 0, and two one-element boolean arrays in mode 1.
   */
  public final Object extraState;
  public final Object walletForm;

  public WalletActionCallback(
      ActionButton primary, ActionButton secondary, WalletEngine walletForm,
      TonConnectRequestState data, WalletSheet sheet, ThemeResourceProvider fragment,
      AppConfig config) {
    this.mode = 0;
    this.primaryButton = primary;
    this.secondaryButton = secondary;
    this.walletForm = walletForm;
    this.walletData = data;
    this.sheet = sheet;
    this.parentFragment = fragment;
    this.extraState = config;
  }

  public WalletActionCallback(
      ActionButton primary, ActionButton secondary, WalletSheet sheet, boolean[] flags1,
      ThemeResourceProvider fragment, TonConnectRequestState data, boolean[] flags2) {
    this.mode = 1;
    this.primaryButton = primary;
    this.secondaryButton = secondary;
    this.sheet = sheet;
    this.walletForm = flags1;
    this.parentFragment = fragment;
    this.walletData = data;
    this.extraState = flags2;
  }

  @Override
  public void onResult(Object result) {
    switch (this.mode) {
      case 0: {
        WalletEngine engine = (WalletEngine) this.walletForm;
        AppConfig config = (AppConfig) this.extraState;
        // True selects the secondary button, and the same value is passed to respond as its flag.
        Boolean useSecondary = (Boolean) result;
        // Both buttons are disabled before the request, so no tap can start another response while
        // this one is pending.
        this.primaryButton.setEnabled(false);
        this.secondaryButton.setEnabled(false);
        (useSecondary.booleanValue() ? this.secondaryButton : this.primaryButton).setLoading(true);

        engine.respond(
            this.walletData,
            useSecondary.booleanValue(),
            new PasswordCheckCallback(
                this.primaryButton,
                this.secondaryButton,
                this.sheet,
                this.parentFragment,
                config,
                this.walletData,
                3));
        break;
      }
      case 1: {
        boolean[] flags1 = (boolean[]) this.walletForm;
        boolean[] flags2 = (boolean[]) this.extraState;
        String newContent = (String) result;
        this.primaryButton.setLoading(false);
        this.secondaryButton.setLoading(false);
        WalletSheet sheet = this.sheet;
        if (newContent == null) {
          sheet.dismiss();
        } else if (flags1[0]) {
          BulletinFactory.showGlobalError(newContent);
        } else {
          BulletinFactory.showErrorIn(newContent, sheet.container, this.parentFragment);
          // Primary is re-enabled only if the request has not been responded to and flags2[0]
          // holds; secondary only if the request is neither responded to nor expired.
          this.primaryButton.setEnabled(!this.walletData.responded && flags2[0]);
          this.secondaryButton.setEnabled(!this.walletData.responded && !this.walletData.expired);
        }
        break;
      }
    }
  }
}
