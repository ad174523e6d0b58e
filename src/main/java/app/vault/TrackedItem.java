/*
 * Mutable holder of a timestamp, an owner, an item list and two initially empty long arrays.
 */
package app.vault;

import java.util.ArrayList;

public final class TrackedItem {
	public long timestamp;
	public AccountMembership owner;
	public final ArrayList items = new ArrayList<>();
	public long[] ids = new long[0];
	public long[] times = new long[0];
}
