/*
 * Finishes a wallet setup action in one of three ways chosen by mode. Mode 0 dismisses the loader
 * and shows any non-empty error. Mode 1 closes the loader and removes wallet, TextProcessor and
 * PasscodeResultActivity screens from the stack whatever the outcome, then shows the error or a
 * success bulletin. Any other mode shows the error and keeps the stack on failure. On success it
 * also removes WalletSetupFragment screens and finishes the target.
 */
package org.telegram.ui.Wallet;

import android.text.TextUtils;

import java.util.ArrayList;

import org.telegram.messenger.BooleanCallback;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.Components.BulletinFactory;
import org.zenlygram.android.R;
import app.progress.LoadingDialog;

/**
   * Result callback for the wallet setup screen: stops the loader, shows an error
   * or success bulletin and pops wallet fragments off the navigation stack.
   */
  public final class WalletDismissCallback implements BooleanCallback {
    public final int mode;
    public final WalletSetupFragment fragment;

    public final LoadingDialog loader;

    public WalletDismissCallback(WalletSetupFragment walletSetupFragment,
                                 LoadingDialog progressState, int mode) {
      this.mode = mode;
      this.fragment = walletSetupFragment;
      this.loader = progressState;
    }

    @Override
    public void onResult(Object result) {
      int mode = this.mode;
      int i = 0;
      LoadingDialog loader = this.loader;
      BaseFragment target = this.fragment;
      String message = (String) result;

      switch (mode) {
          // Stop the loader and show the error message, if any
          case 0: {
              loader.dismiss();
              // Only mode 0 uses isEmpty, so an empty string shows nothing here, while the other
              // modes treat any non-null string, even an empty one, as an error.
              if (!TextUtils.isEmpty(message)) {
                  BulletinFactory.of(target).showError(message, false);
              }
              return;
          }
          // Pop Wallet / WalletDetails / Passcode, then show the error or a success bulletin
          case 1: {
              loader.close(false);
              ActionBarLayout parentLayout = target.getParentLayout();
              if (parentLayout != null) {
                  // Looping over a copy keeps the indices valid while removeFragmentFromStack
                  // edits the real stack.
                  ArrayList fragments = new ArrayList<>(parentLayout.getFragmentStack());
                  int size = fragments.size();
                  while (i < size) {
                      Object o1 = fragments.get(i);
                      i++;
                      BaseFragment candidate = (BaseFragment) o1;
                      if ((candidate instanceof WalletFragment)
                              || (candidate instanceof TextProcessor)
                              || (candidate instanceof PasscodeResultActivity)) {
                          parentLayout.removeFragmentFromStack(candidate);
                      }
                  }
              }

              // In mode 1 the stack is cleaned before the outcome is checked, so these screens are
              // gone even when an error is shown.
              if (message != null) {
                  BulletinFactory.of(target).showError(message, false);
              } else {
                  Bulletin builder = BulletinFactory.of(target).createSimpleBulletin(R.raw.contact_check, LocaleController.getString(2131743192, null), LocaleController.getString(2131743190, null));
                  // The success bulletin stays up for 5000 ms instead of the default duration.
                  builder.duration = 5000;
                  builder.show();
              }
              return;
          }
          // On success, pop: Wallet / WalletDetails / Passcode / Setup
          default: {
              loader.close(false);
              // On failure the stack is left untouched and only the error is shown.
              if (message != null) {
                  BulletinFactory.of(target).showError(message, false);
              } else {
                  // If parentLayout is null, close directly
                  ActionBarLayout parentLayout = target.getParentLayout();
                  if (parentLayout == null) {
                    // Without a parent layout there is no stack to edit, so the target just
                    // finishes itself.
                    target.finishFragment();
                  } else {
                      ArrayList fragments = new ArrayList<>(parentLayout.getFragmentStack());
                      int size = fragments.size();
                    while (i < size) {
                          Object o1 = fragments.get(i);
                          i++;
                          BaseFragment candidate = (BaseFragment) o1;

                          // Remove wallet entry screens (and Setup) then close current fragment
                          if ((candidate instanceof WalletFragment)
                                  || (candidate instanceof TextProcessor)
                                  || (candidate instanceof PasscodeResultActivity)
                                  || (candidate instanceof WalletSetupFragment)) {
                          parentLayout.removeFragmentFromStack(candidate);
                        }
                      }
                    target.finishFragment();
                  }
              }
              return;
          }
      }
    }
  }
