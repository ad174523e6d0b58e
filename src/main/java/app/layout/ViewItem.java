/*
 * Indexed list item with an enabled flag; by default it merges with no other item.
 */
package app.layout;

public abstract class ViewItem {
	public int index;
	public boolean enabled;
	
	public ViewItem(int index, boolean enabled) {
		this.index = index;
		this.enabled = enabled;
	}
	
	public boolean canMergeWith(ViewItem item) {
		return false;
	}
}
