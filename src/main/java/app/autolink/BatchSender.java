package app.autolink;

import app.common.DrawUtils;

/** Hands a batch of events to one listener. */
public interface BatchSender {
    void task(Object listener, DrawUtils events);
}
