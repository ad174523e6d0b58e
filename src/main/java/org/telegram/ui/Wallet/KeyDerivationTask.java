/*
 * Moves wallet setup work between threads in two steps. run() makes the slow
 * WalletDialogs.loadWalletStateInit call on whichever thread executes it. It then posts a
 * WalletStateTask to the UI thread, carrying all eleven captured fields plus the resulting bytes.
 * The fields are final and are only passed along, so the UI-side task sees the context captured at
 * construction.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** Background runnable: loads the wallet state bytes and hands them to a {@link WalletStateTask} on the UI thread. */
public final class KeyDerivationTask implements Runnable {
  public final ErrorMessages wallet;
  public final String password;
  public final byte[] seed;
  public final ThrottleState resultHandler;
  public final WalletEngine2 engine;
  public final TransactionRequest walletCallback;
  public final TLRPC.User user;
  public final int accountId;
  public final EngineHost session;
  public final WalletSheet fragment;
  public final ThemeResourceProvider parentFragment;

  public KeyDerivationTask(
      ErrorMessages wallet, String password, byte[] seed, ThrottleState resultHandler,
      WalletEngine2 engine, TransactionRequest walletCallback, TLRPC.User user, int accountId,
      EngineHost session, WalletSheet fragment, ThemeResourceProvider parentFragment) {
    this.wallet = wallet;
    this.password = password;
    this.seed = seed;
    this.resultHandler = resultHandler;
    this.engine = engine;
    this.walletCallback = walletCallback;
    this.user = user;
    this.accountId = accountId;
    this.session = session;
    this.fragment = fragment;
    this.parentFragment = parentFragment;
  }

  @Override
  public void run() {
    // Runs on the calling thread, and its result is passed on without any check.
    byte[] stateInit =
        WalletDialogs.loadWalletStateInit(this.wallet, this.password, this.seed);
    // The argument order differs from this constructor's: engine comes before wallet, and password
    // and seed come after fragment. Any reordering here must match WalletStateTask's signature.
    AndroidUtilities.postToUIThread(
        new WalletStateTask(
            this.resultHandler,
            this.engine,
            this.wallet,
            this.walletCallback,
            this.user,
            this.accountId,
            this.session,
            this.fragment,
            this.password,
            this.seed,
            stateInit,
            this.parentFragment));
  }
}
