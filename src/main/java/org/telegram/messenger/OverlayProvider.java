package org.telegram.messenger;

/** Hands over, when asked, the overlay a menu opens in (a SearchActionBar's menu overlay). */
public interface OverlayProvider {
    Object run();
}
