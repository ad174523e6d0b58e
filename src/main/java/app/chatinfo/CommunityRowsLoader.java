/*
 * One callback serves several list pages and network replies of a HostFragment, and sectionType
 * decides what the two untyped arguments hold. Types 0 and 3 pass the rows list to fillRows with
 * true and false. Types 1 and 2 take request replies and show any TL_error as a bulletin; type 2
 * also stores returned requests and switches the adapter to mode 2 when there are some. Type 4
 * builds the main page: spacers, the notify checkbox, the pending-requests part, then invited,
 * member, restricted and admin sections. Every other type builds the requests page.
 */
package app.chatinfo;

import android.widget.FrameLayout;

import app.callback.AndroidUtils;
import app.community.CommunityPeers;
import app.dispatch3.ValueUtils;
import app.settings2.TextCellFactory;

import java.util.ArrayList;
import java.util.Iterator;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.yn;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.ResponseListener;
import org.telegram.messenger.w00;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.ListAdapter;
import org.telegram.ui.Components.ListItem;
import org.zenlygram.android.R;

/**
 * Single response callback for several requests, and the pages' row filler (w00: the rows list and
 * the adapter). sectionType picks how the two arguments are cast and which rows are built.
 */
public final class CommunityRowsLoader implements ResponseListener, w00 {

  public final HostFragment fragment;
  public final int sectionType;

  public CommunityRowsLoader(HostFragment fragment, int i) {
    this.sectionType = i;
    this.fragment = fragment;
  }

  @Override
  public void a(Object first, Object second) {
    onResponse(first, second);
  }

  @Override
  public void onResponse(Object first, Object second) {
    int sectionType = this.sectionType;
    HostFragment fragment = this.fragment;
    switch (sectionType) {
      case 0: {
        ArrayList list = (ArrayList) first;
        ListAdapter listAdapter = (ListAdapter) second;
        fragment.fillRows(list, true);
        return;
      }
      case 1: {
        TLRPC.Bool bool = (TLRPC.Bool) first;
        TLRPC.TL_error error = (TLRPC.TL_error) second;
        if (error != null) {
          BulletinFactory.showErrorIn(error, (FrameLayout) fragment.container,
              fragment.resourcesProvider);
        }
        return;
      }
      case 2: {
        ArrayList list = (ArrayList) first;
        TLRPC.TL_error error = (TLRPC.TL_error) second;
        // Loading ends on every reply, whether it failed or not.
        fragment.loadingWrapper.setLoading(false);
        if (error != null) {
          BulletinFactory.showErrorIn(error, (FrameLayout) fragment.container,
              fragment.resourcesProvider);
          return;
        } else if (list != null) {
          // Stored even when empty. An empty list only shows an info bulletin and keeps the
          // adapter mode.
          fragment.requests = list;
          if (list.isEmpty()) {
            AndroidUtils.showBulletin(null,
                2131751905, new BulletinFactory((FrameLayout) fragment.container, fragment.resourcesProvider), R.raw.info, 36
            );
            return;
          } else {
            fragment.searchFragment.listView.refreshLayout.setRefreshing(false);
            fragment.listAdapter.setMode(2);
            return;
          }
        } else {
          return;
        }
      }
      case 3: {
        ArrayList list = (ArrayList) first;
        ListAdapter listAdapter = (ListAdapter) second;
        fragment.fillRows(list, false);
        return;
      }
      case 4: {
        ArrayList list = (ArrayList) first;
        ListAdapter listAdapter = (ListAdapter) second;
        JoinRequestsLoader requests = fragment.joinRequests;
        int status = AndroidUtilities.statusBarHeight;
        // The top spacer is 176dp plus the status bar height, capped at a quarter of the screen
        // height. At density 3 with a 72px status bar and a 2000px screen, min(528 + 72, 500) =
        // 500px.
        list.add(ListItem.spacer(99,
            Math.min(AndroidUtilities.dp(176.0F) + status, (int) (AndroidUtilities.displaySize.y * 0.25f)))
        );
        list.add(ListItem.spacer(0, AndroidUtilities.dp(56.0F)));
        String discussTitle = LocaleController.getString(2131751849, null);
        ListItem discussItem = new ListItem(39);
        discussItem.viewType = 101;
        discussItem.text = discussTitle;
        discussItem.mode = 0;
        // Mirrors fragment.notify, which CommunityRowActions mode 3 flips when this viewType 101
        // row is tapped.
        discussItem.setChecked(fragment.notify);
        // The cell (CheckBoxCellFactory) shows the type and text from the short fields.
        discussItem.d = discussItem.viewType;
        discussItem.l = discussTitle;
        list.add(discussItem);
        String discussDesc = LocaleController.getString(2131751848, null);
        list.add(ListItem.textItem(2, discussDesc));
        // A single request is listed inline only when loaded, count is 1 and items holds exactly
        // one entry. Otherwise any positive count gets one summary row with viewType 100, which
        // CommunityRowActions mode 3 handles.
        if (requests.loaded && requests.count == 1 &&
            requests.items != null && requests.items.size() == 1) {
          String pendingTitle = LocaleController.getString(2131751904, null);
          list.add(ListItem.headerItem(3, pendingTitle));
          requests.addRows(list);
          list.add(ListItem.spacer(5, AndroidUtilities.dp(14.33f)));
        }
        else if (requests.count > 0) {
          // When count equals total, a fixed title is used; otherwise the plural string for count.
          // Count 3 with total 5 gives the plural form and the value "5", and total 0 leaves the
          // value null.
          String pendingCount = requests.count == requests.total
              ? LocaleController.getString(2131751895, null)
              : LocaleController.getPluralString(requests.count, "CommunityPendingRequestsRow");
          String totalCount = requests.total > 0
              ? Integer.toString(requests.total)
              : null;
          ListItem pending = ListItem.classItem(TextCellFactory.class);
          pending.viewType = 100;
          pending.iconRes = org.zenlygram.android.R.drawable.filled_requests_24;
          pending.text = pendingCount;
          pending.value = totalCount;
          // Two colours packed into one long: the first in the high half, the second in the low half
          pending.colors = ((long) -15497247 << 32) | (-14899731 & 0xffffffffL);
          pending.selectable = true;
          // The cell (TextCellFactory) shows the icon, title and value from the short fields.
          pending.k = pending.iconRes;
          pending.l = pendingCount;
          pending.n = totalCount;
          list.add(pending);
          list.add(ListItem.spacer(5, AndroidUtilities.dp(14.33f)));
        }
        // Sections are appended in the order invited, members, restricted, admins. Each nonempty
        // section gets a header and one dialog item per entry, cast to yn.
        CommunityPeers peers = AccountHub.get(fragment.currentAccount)
            .getCommunityPeers(fragment.communityId);
        ArrayList admins = (ArrayList) peers.admins;
        ArrayList restricted = (ArrayList) peers.restricted;
        ArrayList members = (ArrayList) peers.members;
        ArrayList invited = (ArrayList) peers.invited;
        boolean hasInvited = false;
        if (!invited.isEmpty()) {
          String invitedTitle = LocaleController.getString(2131751878, null);
          list.add(ListItem.headerItem(21, invitedTitle));
          Iterator iterator = invited.iterator();
          while (iterator.hasNext()) {
            Object item = iterator.next();
            list.add(ChatListItemFactory.createDialogItem(
                (yn) item, fragment
            ));
          }
          hasInvited = true;
        }
        // hasMembers starts as hasInvited and then records whether any earlier section was added,
        // so 12dp spacers go only between nonempty sections. With invited and members empty but
        // restricted filled, no spacer precedes the restricted header.
        boolean hasMembers = hasInvited;
        if (!members.isEmpty()) {
          if (hasInvited) {
            list.add(ListItem.spacer(22, AndroidUtilities.dp(12.0F)));
          }
          String membersTitle = LocaleController.getString(2131751875, null);
          list.add(ListItem.headerItem(23, membersTitle));
          Iterator iterator = members.iterator();
          while (iterator.hasNext()) {
            Object item = iterator.next();
            list.add(ChatListItemFactory.createDialogItem(
                (yn) item, fragment
            ));
          }
          hasMembers = true;
        }
        if (!restricted.isEmpty()) {
          if (hasMembers) {
            list.add(ListItem.spacer(24, AndroidUtilities.dp(12.0F)));
          }
          String restrictedTitle = LocaleController.getString(2131751876, null);
          list.add(ListItem.headerItem(25, restrictedTitle));
          Iterator iterator = restricted.iterator();
          while (iterator.hasNext()) {
            Object item = iterator.next();
            list.add(ChatListItemFactory.createDialogItem(
                (yn) item, fragment
            ));
          }
          // Set again so the admins section gets its spacer after restricted rows.
          hasMembers = true;
        }
        if (!admins.isEmpty()) {
          if (hasMembers) {
            list.add(ListItem.spacer(26, AndroidUtilities.dp(12.0F)));
          }
          String adminsTitle = LocaleController.getString(2131751873, null);
          list.add(ListItem.headerItem(27, adminsTitle));
          Iterator iterator = admins.iterator();
          while (iterator.hasNext()) {
            Object item = iterator.next();
            list.add(ChatListItemFactory.createDialogItem(
                (yn) item, fragment
            ));
          }
        }
        return;
      }
      default: {
        ArrayList list = (ArrayList) first;
        ListAdapter listAdapter = (ListAdapter) second;
        JoinRequestsLoader requests = fragment.joinRequests;
        // The requests page starts with a spacer of 35% of the screen height, so 2000px gives
        // 700px.
        list.add(ListItem.spacer(99, (int) (AndroidUtilities.displaySize.y * 0.35f)));
        list.add(ListItem.spacer(0, AndroidUtilities.dp(48.0F)));
        // When hasRights(2) holds, the disable text becomes clickable and runs
        // CommunityDeferredAction mode 2, which opens CommunityInfoFragment and dismisses the
        // host. Otherwise a plain label row is added.
        if (ChatObject.hasRights(2, fragment.chat)) {
          String disableText = LocaleController.getString(2131751894, null);
          Runnable task = new CommunityDeferredAction(fragment, 2);
          CharSequence clickableText = AndroidUtilities.makeClickable(disableText, task);
          CharSequence formattedText = AndroidUtilities.formatText(clickableText, true);
          list.add(ListItem.textItem(1, formattedText));
        } else {
          ValueUtils.addLabeledItem(null,
              2131751893, 1, list);
        }
        list.add(ListItem.descriptionItem(2, fragment.suggestedChats));
        // The header is pluralised on requests.count before addRows appends the request rows.
        String headerText = LocaleController.getPluralString(
            requests.count, "CommunityPendingRequestsSuggestedHeader");
        list.add(ListItem.headerItem(3, headerText));
        requests.addRows(list);
        return;
      }
    }
  }
}
