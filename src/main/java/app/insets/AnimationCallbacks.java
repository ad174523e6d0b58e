/*
 * Callback contract receiving an integer state and a float animation fraction.
 */
package app.insets;

public interface AnimationCallbacks {
	void setState(int state);
	void setFraction(float fraction);
}
