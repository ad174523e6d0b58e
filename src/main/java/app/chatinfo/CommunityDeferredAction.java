/*
 * Runs one deferred step on a HostFragment, and mode picks the step. Modes 0 and 1 close the main
 * or the chat search: they scroll that list, run the search animator backwards, set
 * keyboardPending, hide the keyboard and clear focus. Any other mode opens a CommunityInfoFragment
 * for the fragment's community and then dismisses the host.
 */
package app.chatinfo;

import android.os.Bundle;

import org.telegram.messenger.AndroidUtilities;
import app.tasks3.SearchField;

public final class CommunityDeferredAction implements Runnable {
  public final HostFragment fragment;
  public final int mode;

  public CommunityDeferredAction(
      HostFragment fragment, int index) {
    this.mode = index;
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    HostFragment fragment = this.fragment;
    switch (mode) {
      case 0:
        // Position 1 is placed imeInsets.top pixels below the list top before the search animator
        // reverses.
        fragment.mainFragment.listView.layoutManager.scrollToPositionWithOffset(1, fragment.imeInsets.top);
        fragment.searchAnimator.animate(false, true);
        fragment.keyboardPending = true;
        SearchField searchField = fragment.searchField;
        AndroidUtilities.hideKeyboard(searchField.input);
        searchField.input.clearFocus();
        return;
      case 1:
        fragment.searchFragment.listView.layoutManager.scrollToPositionWithOffset(1, fragment.imeInsets.top);
        fragment.chatAnimator.animate(false, true);
        fragment.keyboardPending = true;
        SearchField chatSearchField = fragment.chatSearchField;
        AndroidUtilities.hideKeyboard(chatSearchField.input);
        chatSearchField.input.clearFocus();
        return;
      default:
        // Only community_id is passed. The new screen is pushed on parentFragment, since the host
        // is dismissed right after presenting it.
        Bundle bundle = new Bundle();
        bundle.putLong("community_id", fragment.communityId);
        fragment.parentFragment.presentFragment(new CommunityInfoFragment(bundle));
        fragment.dismiss();
        return;
    }
  }
}
