package app.tasks3;

/** A grid whose section rows (any type but 2) take the whole row. */
public class SectionedGrid {
    public s4.g0_2 adapter;
    public int spanCount;
}
