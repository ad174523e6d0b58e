/* Stand-in for the media player library's timeline window: c the media item it plays (c.a its media id). */
package b2;

public class n1_2 {
    /** A media item: a is its media id. */
    public static final class Item {
        public final String a;

        public Item(String a) {
            this.a = a;
        }
    }

    public Item c;
}
