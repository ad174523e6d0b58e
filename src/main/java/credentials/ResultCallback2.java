/*
 * Callback with onResult taking a response and onFailure taking an error, both untyped Objects.
 */
package credentials;

public interface ResultCallback2 {
    void onResult(Object response);

    void onFailure(Object error);
}
