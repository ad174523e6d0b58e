package app.websocket;

import java.util.Comparator;
import java.util.Map;

/** Orders seen-time map entries newest first (larger time value), ties by key, so pruning keeps the latest. */
public final class KeyComparator implements Comparator {
    public final int kind;

    public KeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        Map.Entry left = (Map.Entry) a;
        Map.Entry right = (Map.Entry) b;
        int byTime = Long.compare((Long) right.getValue(), (Long) left.getValue());
        return byTime != 0 ? byTime : ((String) left.getKey()).compareTo((String) right.getKey());
    }
}
