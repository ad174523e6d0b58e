/*
 * Immutable key pairing an account value with a dialog id, with equality and hashing over both
 * fields for use in hash-based collections.
 */
package app.chatlock;

import org.telegram.messenger.q00;

public final class AccountDialogKey {
  public final long accountId;
  public final long dialogId;

  /**
   * Stores q00.i(account).e() as accountId, not the int passed in.
   */
  public static AccountDialogKey create(int account, long dialogId) {
    return new AccountDialogKey(q00.i(account).e(), dialogId);
  }

  public AccountDialogKey(long accountId, long dialogId) {
    this.accountId = accountId;
    this.dialogId = dialogId;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof AccountDialogKey)) return false;
    var other = (AccountDialogKey) obj;
    return accountId == other.accountId && dialogId == other.dialogId;
  }

  @Override
  public int hashCode() {
    // Each long is folded by XOR of its halves; for example, accountId 1 and dialogId 2 give
    // 1*31+2 = 33.
    return (int) (accountId ^ (accountId >>> 32)) * 31 + (int) (dialogId ^ (dialogId >>> 32));
  }
}
