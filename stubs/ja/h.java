/* Stand-in for the push-messaging library's message deduplicator: b holds the ids of messages being handled. */
package ja;

public class h {
    public final androidx.collection.ArraySet<String> b = new androidx.collection.ArraySet<>();

    /** Whether messageId is new; it is then held until removed. */
    public synchronized boolean a(String messageId) {
        return b.add(messageId);
    }
}
