/*
 * Takes a float invert amount and can be asked to redraw.
 */
package app.tasks3;

public interface Invertible {
    void setInvert(float invert);

    void invalidate();

}
