package org.telegram.ui.Components;

/** A {@link ViewPagerAdapter} under the name the wallet's pages use (TransactionPagerAdapter). */
public abstract class PageAdapter extends ViewPagerAdapter {
}
