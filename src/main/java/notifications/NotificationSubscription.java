/*
 * Groups one observer's registrations in one center. add registers an id and remembers it;
 * removeAll unregisters every remembered id and forgets them, so the same subscription can be
 * filled again.
 */
package notifications;

import java.util.ArrayList;

import org.telegram.messenger.NotificationCenter;

/** The events one observer listens to in one notification center, removed together. */
public class NotificationSubscription {
    public final NotificationCenter center;
    public final NotificationCenter.NotificationCenterDelegate observer;
    private final ArrayList<Integer> ids = new ArrayList<>();

    public NotificationSubscription(NotificationCenter center, NotificationCenter.NotificationCenterDelegate observer) {
        this.center = center;
        this.observer = observer;
    }

    public void add(int id) {
        // Adding the same id twice records it twice, so removeAll asks the center to remove it
        // twice as well.
        ids.add(id);
        center.addObserver(observer, id);
    }

    public void removeAll() {
        for (int id : ids) {
            center.removeObserver(observer, id);
        }
        ids.clear();
    }
}
