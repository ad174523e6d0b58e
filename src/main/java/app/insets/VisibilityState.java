/*
 * Four IME visibility states: two settled, two animating toward them.
 */
package app.insets;

public enum VisibilityState {
	STATE_FULLY_HIDDEN,
	STATE_ANIMATING_TO_FULLY_HIDDEN,
	STATE_ANIMATING_TO_FULLY_VISIBLE,
	STATE_FULLY_VISIBLE;

	VisibilityState() {
	}

}
