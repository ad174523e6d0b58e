/*
 * Callback that receives an int code and an untyped value.
 */
package app.autolink;

public interface ResultCallback2 {
    void accept(int code, Object value);
}
