package touch;

/** A list whose touched entry is handed to its dispatcher. */
public class ScrollableList {
    public static class Entry {
        public int key;
    }

    public TouchDispatcher dispatcher;
    public Entry entry;
}
