package app.events;

/** Told of a call's result: its value, or the event it failed with. */
public interface EventCallback {
    void onSuccess(Object result);

    void onError2(app.autolink.ResultEvent error);
}
