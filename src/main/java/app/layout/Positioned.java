/*
 * Position that ChildDrawLayout translates to before drawing on a child's behalf.
 */
package app.layout;

public interface Positioned {
	public float getX();
	public float getY();
}
