package app.consent;

/** Where a Pro account link stands: its phase, and whether the server erased the account. */
public final class LinkState {
  public final int phase;
  public final boolean accountErased;

  public LinkState(int phase, boolean accountErased) {
    this.phase = phase;
    this.accountErased = accountErased;
  }

  public LinkState withPhase(int phase) {
    return new LinkState(phase, accountErased);
  }
}
