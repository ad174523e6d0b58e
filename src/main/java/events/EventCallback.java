package events;

/** Turns an event into what is sent on. */
public interface EventCallback {
    Object apply(Object event);
}
