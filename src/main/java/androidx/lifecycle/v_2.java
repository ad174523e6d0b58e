package androidx.lifecycle;

import java.util.ArrayList;

/** A lifecycle registry under its short name: e hands an event to the observers and keeps it as the last one. */
public class v_2 {
    /** Sees each lifecycle event. */
    public interface Observer {
        void onEvent(m_2 event);
    }

    public m_2 lastEvent;
    public final ArrayList<Observer> observers = new ArrayList<>();

    public void e(m_2 event) {
        lastEvent = event;
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onEvent(event);
        }
    }
}
