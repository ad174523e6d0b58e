/*
 * Immutable consent entry with key, value and granted flag; the constructor takes value before
 * granted.
 */
package app.consent;

public final class ConsentItem {
  public final String key;
  public final boolean granted;
  public final String value;

  public ConsentItem(String key, String value, boolean granted) {
    this.key = key;
    this.granted = granted;
    this.value = value;
  }
}
