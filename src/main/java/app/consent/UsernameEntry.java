/*
 * One username with flags; UserProfile keeps only active entries and lists primary ones first.
 */
package app.consent;

public final class UsernameEntry {
  public final String value;
  public final boolean primary;
  public final boolean active;

  public UsernameEntry(String value, boolean primary, boolean active) {
    this.value = value;
    this.primary = primary;
    this.active = active;
  }
}
