package taskviews;

import org.telegram.ui.ActionBar.v2_2;

/** The sheet a peer lookup is made for. */
public final class PeerLookupOwner {
    public final v2_2 fragment;

    public PeerLookupOwner(v2_2 fragment) {
        this.fragment = fragment;
    }
}
