/*
 * Base of wire items with a kind and an id. Two items are equal when their ItemCodec JSON matches,
 * so each comparison or hash reserializes the items.
 */
package app.tasks4;

public abstract class SyncItem
{
	public final int kind;
	public final String id;

	public SyncItem(int kind, String id)
	{
		this.kind = kind;
		this.id = id;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (!(obj instanceof SyncItem))
			return false;

		SyncItem other = (SyncItem) obj;
		return ItemCodec.serializeItem(this).equals(ItemCodec.serializeItem(other));
	}

	@Override
	public final int hashCode()
	{
		return ItemCodec.serializeItem(this).hashCode();
	}
}
