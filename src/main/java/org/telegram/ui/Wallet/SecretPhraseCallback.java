/*
 * Each requested part gets its own instance. All instances share the received, parts and errors
 * arrays, and each writes only its own index. The callback that sees every flag set runs the
 * checks. Success and failure both go through a MessageIdGenerator built from the wallet, dialog
 * and listener, which the background task also receives on success.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.SendCallback;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.AlertDialog2;

import tasks.BackgroundTask;

// Response for one part of the secret phrase requested from a DC. Stores the part or
// error in its slot; once every part has arrived, checks them and passes them on to a
// background task, or reports the first failure.
public final class SecretPhraseCallback implements SendCallback {
  public final EngineHost wallet;
  public final boolean[] received;
  public final int index;
  public final TL_wallet.encryptedSecretPhrasePart[] parts;
  public final TLRPC.TL_error[] errors;
  public final int dcId;
  public final long sessionId;
  public final SecretPhraseListener listener;
  public final AlertDialog2 fragment;

  public SecretPhraseCallback(
      EngineHost wallet,
      boolean[] received,
      int index,
      TL_wallet.encryptedSecretPhrasePart[] parts,
      TLRPC.TL_error[] errors,
      int dcId,
      long sessionId,
      SecretPhraseListener listener,
      AlertDialog2 fragment) {
    this.wallet = wallet;
    this.received = received;
    this.index = index;
    this.parts = parts;
    this.errors = errors;
    this.dcId = dcId;
    this.sessionId = sessionId;
    this.listener = listener;
    this.fragment = fragment;
  }

  @Override
  public final void onResult(Object response, Object error) {
    var w_ = wallet;
    var received_ = received;
    var index_ = index;
    var parts_ = parts;
    var error_ = errors;
    var sessionId_ = sessionId;
    var d_ = listener;
    var af_ = fragment;

    var res_ = (TL_wallet.encryptedSecretPhrasePart) response;
    var err_ = (TLRPC.TL_error) error;
    // Stores the response and error as given, so a missing response leaves a null part that the
    // check below treats as a failure.
    received_[index_] = true;
    parts_[index_] = (res_);
    error_[index_] = (err_);
    EngineHost.log("getSecretPhrase: received " + index_ + " part from dc" + dcId);
    boolean all = true;
    // Every callback scans all flags; only one that finds each slot filled continues past this
    // point.
    for (int i = 0; i < received_.length; i++) if (!received_[i]) all = false;
    if (!all) return;
    EngineHost.log("getSecretPhrase: received all parts");
    var complete_ = new MessageIdGenerator((Object) w_, (Object) af_, (Object) d_, 3);

    for (int j = 0; j < parts_.length; j++) {
      var part_ = parts_[j];
      // A missing part is reported with its error's text, or NULL_ERROR when that text is null,
      // and checking stops at the first failure.
      if (part_ == null) {
        var err_J = error_[j];
        EngineHost.logError("getSecretPhrase: part " + j + ": " + (err_J.text == null ? "NULL_ERROR" : err_J.text));
        complete_.run(
            null,
            err_J.text == null ? "NULL_ERROR" : err_J.text);
        return;
      }
      // Part data under 33 bytes is rejected with a code naming the index, for example
      // WALLET_PART_1_INVALID for the second part.
      if (part_.data.length < 33) {
        EngineHost.logError(
            "getSecretPhrase: part " + j + " length < 33 (len=" + parts_[j].data.length + ")");
        complete_.run(null, "WALLET_PART_" + j + "_INVALID");
        return;
      }
    }
    // Reached only when every part is present and long enough. The further work is posted to the
    // background queue, and complete_ is handed along to report the result.
    Utilities.backgroundQueue.post(new BackgroundTask(w_, parts_, sessionId_, complete_, 29));
  }
}
