/*
 * Watches the HostFragment's two search fields. Mode 0 stores the main query and runs a search
 * scoped to communityId, and any other mode stores the chat query and sets the chat list
 * refreshing.
 */
package app.chatinfo;

import android.text.Editable;
import android.text.TextUtils;

import app.text.AfterTextChangedWatcher;

public final class CommunitySearchWatcher implements AfterTextChangedWatcher {
  public final HostFragment fragment;
  public final int mode;

  public CommunitySearchWatcher(
      HostFragment fragment, int index) {
    this.mode = index;
    this.fragment = fragment;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    String query = editable.toString();
    switch (this.mode) {
      case 0:
        HostFragment fragment = this.fragment;
        // Read before the query is replaced, so search is told whether the previous query was
        // empty.
        boolean isEmpty = TextUtils.isEmpty(fragment.searchQuery);
        fragment.searchQuery = query;
        fragment.searchController.search(0L, fragment.communityId, 0L, 0L, null, false, query, isEmpty);
        return;
      default:
        this.fragment.chatSearchQuery = query;
        this.fragment.chatList.refreshLayout.setRefreshing(true);
    }
  }
}
