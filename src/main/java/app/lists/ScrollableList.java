package app.lists;

/** Told events by code, and asked for what a finished call returned. */
public interface ScrollableList {
    void onEvent(int code, Object value);

    Object extractResult(com.google.android.gms.common.api.Result result);
}
