package org.telegram.ui.Components;

/** A row holder: a its cell, whose delegate b is told when the row's id is toggled (w3). */
public class id0 {
    /** Told that the item is on or off. */
    public interface Delegate {
        void w3(int id, boolean on);
    }

    /** The row's cell. */
    public static class Cell {
        public Delegate b;
    }

    public final Cell a = new Cell();
}
