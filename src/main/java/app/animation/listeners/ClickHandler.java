/*
 * Handles a click by acting on peerId according to kind. Kind 0 opens the peer's profile on its
 * gifts tab and closes the sheet. Kind 1 dismisses a dialog and opens the profile. Kind 2 opens a
 * profile through a navigator. Kind 3 dismisses a sheet and sends a join request for its invite
 * hash. Any other kind forwards peerId to an item holder's callback. Positive ids are users, and
 * negative ids are chats passed negated as chat_id, so -42 becomes chat_id 42.
 */
package app.animation.listeners;

import android.os.Bundle;
import android.view.View;

import app.items.ItemHolder;
import app.ui.callbacks.ProfileNavigator;

import org.telegram.messenger.UserConfig;
import org.telegram.messenger.u00;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.m60;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ProfileActivity;

public final class ClickHandler implements View.OnClickListener {
  public final Object target;
  public final long peerId;
  public final int kind;

  public ClickHandler(Object target, long peerId, int kind) {
    this.target = target;
    this.peerId = peerId;
    this.kind = kind;
  }

  @Override
  public final void onClick(View v) {
    switch (kind) {
      case 0 -> {
        var sheet = (JsonString) target;
        var activity = LaunchActivity.getLastFragment();
        if (activity != null) {
          // When u00.A(peerId) holds, the method returns here, so onClose and dismiss are skipped
          // as well.
          if (u00.A(peerId)) {
            return;
          }
          // Open the peer's profile on its gifts tab
          var bundle = new Bundle();
          if (peerId > 0) {
            bundle.putLong("user_id", peerId);
            if (peerId == UserConfig.getInstance(sheet.a).getClientUserId()) {
              bundle.putBoolean("my_profile", true);
            }
          } else {
            bundle.putLong("chat_id", -peerId);
          }
          bundle.putBoolean("open_gifts", true);
          activity.presentFragment(new ProfileActivity(bundle, null));
        }
        // This runs whether or not a last fragment exists, and onClose always runs before dismiss.
        Runnable onClose = sheet.onClose;
        if (onClose != null) {
          onClose.run();
        }
        sheet.dismiss();
      }
      case 1 -> {
        var sheet = (ProfileDialog) target;
        var activity = LaunchActivity.getLastFragment();
        if (activity != null) {
          sheet.dismiss();
          activity.presentFragment(ProfileActivity.C4(peerId));
        }
      }
      case 2 -> {
        var nav = (ProfileNavigator) target;
        var bundle = new Bundle();
        // Unlike kind 0, this branch treats an id of 0 as a user.
        if (peerId >= 0) {
          bundle.putLong("user_id", peerId);
        } else {
          bundle.putLong("chat_id", -peerId);
        }
        nav.presenter.presentFragment(new ProfileActivity(bundle, null));
      }
      case 3 -> {
        var sheet = (m60) target;
        sheet.dismiss();
        var req = new TLRPC.TL_messages_importChatInvite();
        req.hash = sheet.j1;
        // The result arrives in ActionCallback2 with kind 2, which holds the sheet, peerId and
        // this request.
        ConnectionsManager.getInstance(sheet.a).sendRequestTyped(req, null,
          new ActionCallback2(sheet, peerId, req), 2);
      }
      default -> {
        var callback = ((ItemHolder) target).callback;
        if (callback != null) {
          callback.a(peerId);
        }
      }
    }
  }
}
