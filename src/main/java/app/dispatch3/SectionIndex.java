package app.dispatch3;

/** Where a row sits: its section and its place in the section. */
public class SectionIndex {
    public int section;
    public int position;
}
