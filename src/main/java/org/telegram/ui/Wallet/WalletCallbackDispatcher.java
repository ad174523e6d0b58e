/*
 * One BooleanCallback class serves nine unrelated async results, selected by mode, through three
 * Object slots whose meaning changes with the mode. The generic constructor takes target first and
 * source second, while modes 6 and 7 have typed constructors. onResult casts the slots and the
 * result to the types the mode expects. A mismatched mode or argument therefore fails with a
 * ClassCastException only when the result arrives.
 */
package org.telegram.ui.Wallet;

import android.text.TextUtils;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BooleanCallback;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SendCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Cells.WalletUserCell;
import app.tasks3.ActionButton;

/**
 * Universal callback wrapper for wallet UI operations; dispatches based on {@code mode}.
 */
public final class WalletCallbackDispatcher implements BooleanCallback {
    public final Object source;
    public final int mode;

    public final Object target;
    public final Object extra;

    /**
     * The argument order is target, source, extra, mode, and each argument must match the casts of
     * the chosen mode in onResult.
     */
    public WalletCallbackDispatcher(Object o, Object o2, Object o3, int i) {
      this.mode = i;
      this.target = o;
      this.source = o2;
      this.extra = o3;
    }

    public WalletCallbackDispatcher(
        BooleanCallback delegate,
        EngineHost iWalletSession,
        FileUploadTask iWalletRpcProvider,
        WalletSetupFragment panelSlideAnimator) {
      // Mode 6 stores the setup fragment as target, the delegate as source and the upload task as
      // extra, which is the argument order of handleWalletResult.
      this.mode = 6;
      this.target = panelSlideAnimator;
      this.source = delegate;
      this.extra = iWalletRpcProvider;
    }

    public WalletCallbackDispatcher(
        WalletFragment walletFragment,
        EngineHost iWalletSession,
        TLRPC.User user) {
      // Mode 7 swaps the usual slots: the fragment goes into source and the session into target.
      this.mode = 7;
      this.source = walletFragment;
      this.target = iWalletSession;
      this.extra = user;
    }

    @Override
    public void onResult(Object result) {
      int mode = this.mode;
      Object source = this.source;
      Object target = this.target;
      Object extra = this.extra;
      boolean z = true;
      switch (mode) {
        case 0: {
              EngineHost session2 = (EngineHost) target;
              SendCallback valueCallback = (SendCallback) source;
              String address = (String) extra;
              byte[] publicKey = (byte[]) result;
              // Mode 0 turns a fetched public key into an address record. A null key reports
              // (null, null). Otherwise a record with user_id 0 is put into session.userAddresses
              // under the address, replacing any earlier entry, before the caller receives it.
              if (publicKey == null) {
                  valueCallback.onResult(null, null);
                  break;
              }
              TL_wallet.walletUserAddress record = new TL_wallet.walletUserAddress();
              record.user_id = 0L;
              record.address = address;
              record.public_key = publicKey;
              session2.userAddresses.put(address, record);
              valueCallback.onResult(record, null);
              break;
          }

        case 1: {
            ObjectReader walletManager = (ObjectReader) target;
            TonConnectRequestState connectRequest = (TonConnectRequestState) source;
            SendCallback cyriMexCallback = (SendCallback) extra;
            String error = (String) result;
            // Mode 1 marks the request dismissed only if it has not been responded to, is not
            // closed, is still active and no error came back; if any test fails, the flag is set
            // to false. The caller always receives the error, which is null on success.
            connectRequest.dismissed = (connectRequest.responded
                    || walletManager.isClosed(connectRequest)
                    || !walletManager.isActive(connectRequest)
                    || error != null) ? false : z;
            cyriMexCallback.onResult(null, error);
            break;
          }
        case 2: {
              ObjectReader walletManager = (ObjectReader) target;
              TonConnectRequestState connectRequest = (TonConnectRequestState) source;
              BooleanCallback dismissResult = (BooleanCallback) extra;
              String error = (String) result;
              // Mode 2 always clears the sent flag. It drops the manager's current request only
              // when that request is this one and it has no timeout task, then passes the error
              // on.
              connectRequest.sent = false;
              if (connectRequest.timeoutTask == null && walletManager.currentRequest == connectRequest) {
                walletManager.currentRequest = null;
              }
              dismissResult.onResult(error);
              break;
          }

        case 3: {
            ObjectReader walletManager = (ObjectReader) target;
            TL_wallet.tonConnectSession sessionInfo = (TL_wallet.tonConnectSession) source;
            PremiumState referrerInfo = (PremiumState) extra;
            String error = (String) result;
            // Mode 3 hands the session, error and referrer data to the UI thread as a
            // TonConnectSessionTask built with mode argument 6.
            AndroidUtilities.postToUIThread(
                new TonConnectSessionTask(walletManager, sessionInfo, error, referrerInfo, 6));
            break;
        }
        case 4: {
              TL_wallet.walletTransaction walletTx = (TL_wallet.walletTransaction) target;
              BooleanCallback txResultHandler = (BooleanCallback) source;
              TL_wallet.walletTransaction[] txHolder = (TL_wallet.walletTransaction[]) extra;
              TL_wallet.walletTransaction parsedTx = (TL_wallet.walletTransaction) result;
              // Mode 4 ignores a null parse. Otherwise the parsed transaction takes the direction
              // and peer of the original, is stored in txHolder[0] and is then passed on.
              if (parsedTx != null) {
                  parsedTx.incoming = walletTx.incoming;
                  parsedTx.peer = walletTx.peer;
                  txHolder[0] = parsedTx;
                  txResultHandler.onResult(parsedTx);
              }
              break;
          }
        case 5: {
              ActionButton secondaryButton = (ActionButton) target;
              WalletSheet2[] sheetHolder = (WalletSheet2[]) source;
              ThemeResourceProvider resProvider = (ThemeResourceProvider) extra;
              String response = (String) result;
              secondaryButton.setLoading(false);
              // In mode 5 a non-empty response is an error shown in the sheet's container, while a
              // null or empty response dismisses the sheet.
              if (!TextUtils.isEmpty(response)) {
                  FrameLayout layout = sheetHolder[0].container;
                  new BulletinFactory(layout, resProvider).showError(response, false);
              } else {
                  sheetHolder[0].dismiss();
              }
              break;
          }
        case 6: {
          WalletSetupFragment.handleWalletResult(
              (WalletSetupFragment) target,
              (BooleanCallback) source,
              (FileUploadTask) extra,
              (ErrorMessages) result);
          break;
        }

        case 7: {
            WalletFragment walletFragment = (WalletFragment) source;
            EngineHost session = (EngineHost) target;
            TLRPC.User user = (TLRPC.User) extra;
            String walletAddress = (String) result;
            // Mode 7 does nothing once the fragment is finished. An empty address, or a wallet
            // that no longer matches the session's current one, resets the send state and shows an
            // error. The literal string WALLET_CHANGED is shown for a wallet mismatch.
            if (!walletFragment.isFinished) {
              if (TextUtils.isEmpty(walletAddress) || !EngineHost.isSameWallet(walletFragment.wallet, session.getWallet())) {
                walletFragment.sending = false;
                walletFragment.sendButton.setLoading(false);
                BulletinFactory.of(walletFragment)
                    .showError(
                        TextUtils.isEmpty(walletAddress)
                            ? LocaleController.getString(2131743040, null)
                            : "WALLET_CHANGED",
                        false);
              } else {
                TL_wallet.nftItem nftItem = walletFragment.nft;
                // The info handler gets the outcome of the send, and the same task, wrapped in a
                // ValueProvider, is kept as pendingTask.
                WalletInfoHandler infoHandler = new WalletInfoHandler(walletFragment, session, user, walletAddress);
                SendNftTask sendNftTask = new SendNftTask(session, walletAddress, nftItem, null, infoHandler);
                session.execute(sendNftTask);
                walletFragment.pendingTask = new ValueProvider(sendNftTask, 1);
              }
            }
            break;
        }
        case 8: {
          TLRPC.User user = (TLRPC.User) target;
          CharSequence link = (CharSequence) source;
          CharSequence preamble = (CharSequence) extra;
          WalletUserCell displayCell = (WalletUserCell) result;
          // Mode 8 fills a user cell with the link and preamble text, passing null and false for
          // the remaining options.
          displayCell.setData(user, null, link, preamble, false, false);
          break;
        }
        default: {
          ActionButton button = (ActionButton) target;
          WalletSheet2 sheet = (WalletSheet2) source;
          ThemeResourceProvider resProvider = (ThemeResourceProvider) extra;
          String error = (String) result;
          // Every other mode value treats the result as an error string. Null dismisses the sheet,
          // and anything else is shown inside it, including an empty string, which mode 5 would
          // treat as success.
          button.setLoading(false);
          if (error == null) {
            sheet.dismiss();
          } else {
            BulletinFactory.showErrorIn(error, sheet.container, resProvider);
          }
          break;
        }
      }
    }
  }
