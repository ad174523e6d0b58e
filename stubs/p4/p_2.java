/*
 * Stand-in for androidx.mediarouter's route controller under its shrunk name: it drives one
 * selected route; selected tells whether it does now.
 */
package p4;

public class p_2 {
    public boolean selected;

    public void select() {
        selected = true;
    }

    public void unselect() {
        selected = false;
    }
}
