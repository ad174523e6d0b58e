package maps;

/** A map from dialog ids to values (e.g. the message ids to act on in each dialog). */
public class ChatMessagesMap<E> extends collection.ChatMessagesMap<E> {
    public void putValue(E value, long key) {
        put(key, value);
    }
}
