/*
 * Mutable cursor holding a position, a source, a pending offset and an offsets object, and
 * implementing g_2. Each constructor fills a different subset of the fields. Methods cast source
 * and offsets to the type they expect, so a field holding another type fails at that cast.
 */
package app.tasks4;

import app.autolink.AccountCredentials;
import c3.a0_2;
import c3.p_2;
import c3.s_2;
import c3.t;
import e2.l0_2;
import n4.q_2;
import app.support.c7_2;
import x3.g_2;

public final class PositionCursor implements g_2
{
	public long position;
	public Object source;
	public long pendingOffset;
	public Object offsets;

	public PositionCursor(long position, String source, long pendingOffset, AccountCredentials offsets)
	{
		this.position = position;
		this.source = source;
		this.pendingOffset = pendingOffset;
		this.offsets = offsets;
	}

	// Picks the table entry at or below the requested value.
	@Override
	public void D(long presentationTimeUs)
	{
		long[] timestamps = (long[]) ((q_2) offsets).a;
		this.pendingOffset = timestamps[l0_2.f(timestamps, presentationTimeUs, true)];
	}

	public boolean hasPayload()
	{
		// True only for a positive position and a non-empty source string.
		return position > 0L && source != null && !((String) source).isEmpty();
	}

	// Hands out the pending offset once, encoded as -(offset + 2).
	@Override
	public long j(p_2 obj)
	{
		// After a hand-out pendingOffset is -1, so later calls return -1 until D or a constructor
		// sets it again; a pending 40 returns -42.
		long pending = pendingOffset;

		if (pending >= 0L)
		{
			pendingOffset = -1L;
			return -(pending + 2L);
		}

		return -1L;
	}

	@Override
	public a0_2 t()
	{
		c7_2.p(position != -1L);
		return new s_2((t) source, position, 0);
	}

	public PositionCursor(long filePosition, int offset)
	{
		// source has no initializer and is not yet assigned here, so it is null when checked.
		c7_2.p(((y2.a_2) source) == null);

		this.position = filePosition;
		// For example, filePosition 1000 and offset 24 give a pending offset of 1024.
		this.pendingOffset = filePosition + (long) offset;
	}

	public PositionCursor(String source, byte[] offsets, long position, long pendingOffset)
	{
		this.source = source;
		this.offsets = offsets;
		this.position = position;
		this.pendingOffset = pendingOffset;
	}

	public PositionCursor()
	{
	}
}
