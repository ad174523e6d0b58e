package org.telegram.ui.Wallet;

import app.tasks3.ActionButton;

public final class GuardedActionBar extends org.telegram.ui.ActionBar.ActionBarMenuCallback {

  /**
   * Busy is read on every check, so changes apply at once.
   */
  public final ActionButton owner;

  public GuardedActionBar(ActionButton owner) {
    this.owner = owner;
  }

  // Enabled only while the owner is not busy
  @Override
  public final boolean isEnabled() { return !owner.busy; }
}
