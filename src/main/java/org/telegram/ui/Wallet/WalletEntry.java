package org.telegram.ui.Wallet;

/**
 * Wallet list entry: an address, whether it is the default one, and its animated details state.
 */
public final class WalletEntry {
  public final String address;
  public final boolean isDefault;
  public final AnimatedTextState details;

  public WalletEntry(
      TextAnimationHost owner,
      String address,
      boolean isDefault,
      AnimatedTextState listAnchor) {
    this.address = address;
    this.isDefault = isDefault;
    // Each entry builds its own AnimatedTextState from listAnchor, starting at listAnchor.startX.
    this.details = new AnimatedTextState(owner, listAnchor, listAnchor.startX, true);
  }
}
