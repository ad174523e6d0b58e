package org.telegram.ui.Components;

/**
 * The gallery page of the attach sheet: a grid of K0-wide photo cells, M0 to a row. G is its adapter
 * (n items), F its layout manager; P0 and O0 mark a full-width first cell (camera or extra button).
 */
public class ChatAttachAlertPhotoLayout {
    /** The grid's adapter state: n is the number of cells. */
    public static class Cells {
        public int n;
    }

    public final Cells G = new Cells();
    public s4.r_2 F;
    public boolean P0;
    public boolean O0;
    public int K0;
    public int M0 = 3;
}
