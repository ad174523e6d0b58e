/*
 * Mutable retry bookkeeping: attempt count, last attempt time and last error text.
 */
package app.consent;

public final class RetryState {
  public int attempts;
  public long lastAttempt;
  public String lastError;
}
