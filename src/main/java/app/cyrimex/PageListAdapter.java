package app.cyrimex;

import org.telegram.messenger.w00;

/** Fills the rows of the browser's pages list (VariantLayout kind 4): handed the row list and the adapter. */
public interface PageListAdapter extends w00 {
}
