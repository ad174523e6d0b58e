/*
 * Receives a two-argument result and handles it according to kind. Kind 0 shows a loading dialog
 * and sends a unique star gift to peerId. Kind 1 passes a Boolean and a String to
 * ChatPanel.onResult. Any other kind handles the response to a chat-invite import. The second
 * constructor fixes kind at 2 and keeps the request itself as payload; ClickHandler uses that
 * constructor when it sends TL_messages_importChatInvite.
 */
package app.animation.listeners;

import app.dispatch3.ChatPanel;
import app.dispatch3.GiftPaymentResult;
import app.dispatch3.GiftSendHelper;
import app.progress.LoadingDialog;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.w00;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.v2_2;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.ea_2;
import org.telegram.ui.Components.g60;
import org.telegram.ui.Components.m60;
import org.telegram.ui.Components.p0_2;

public final class ActionCallback2 implements w00 {
  public final v2_2 target;
  public final long peerId;
  public final Object payload;
  public final int kind;

  public ActionCallback2(ea_2 sheet, Object payload, long peerId, int kind) {
    this.target = sheet;
    this.payload = payload;
    this.peerId = peerId;
    this.kind = kind;
  }

  public ActionCallback2(m60 sheet, long peerId, TLRPC.TL_messages_importChatInvite req) {
    this.kind = 2;
    this.target = sheet;
    this.peerId = peerId;
    this.payload = req;
  }

  @Override
  public final void a(Object o1, Object o2) {
    switch (kind) {
      case 0 -> {
        var sheet = (GiftSheetHost) target;
        var gift = (TL_stars.TL_starGiftUnique) payload;
        var r = (GiftPaymentResult) o1;
        var pd = (LoadingDialog) o2;
        // The dialog is shown before the send starts, and the AttemptStatus callback is given the
        // same dialog and gift.
        pd.show();
        GiftSendHelper.create(sheet.a, r.a).send(r.b, gift, peerId,
          null, true, new AttemptStatus(sheet, pd, gift, 1));
      }
      case 1 -> {
        var chat = (ChatPanel) target;
        var item = (d31) payload;
        var e = (Boolean) o1;
        var msg = (String) o2;
        ChatPanel.onResult(chat, item, peerId, e, msg);
      }
      default -> {
        // Result of joining a chat through an invite link
        var sheet = (m60) target;
        var req = (TLRPC.TL_messages_importChatInvite) payload;
        var response = (TLRPC.ChatInviteJoinResult) o1;
        var error = (TLRPC.TL_error) o2;
        TLRPC.Updates updates = null;
        // Only an Ok result carries updates, which go to this account's MessagesController before
        // the UI step. For every other result, and on error, updates stays null.
        if (response instanceof TLRPC.TL_chatInviteJoinResultOk ok) {
          updates = ok.updates;
          MessagesController.getInstance(sheet.a).processUpdates(updates, false);
        } else if (response instanceof TLRPC.TL_chatInviteJoinResultWebView t) {
          AndroidUtilities.runOnUiThread(new g60(sheet, t, peerId, 1));
        }
        // This is queued on the UI thread for every outcome, even after a web-view result. It gets
        // the error, the updates (which may be null) and the original request.
        AndroidUtilities.runOnUiThread(new p0_2(sheet, error, updates, req, 9));
      }
    }
  }
}
