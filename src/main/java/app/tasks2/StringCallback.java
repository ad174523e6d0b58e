/*
 * Receives the new value whenever a string value changes.
 */
package app.tasks2;

public interface StringCallback {
    void onValueChanged(String newValue);
}
