/*
 * Exposes one mutable String through a getter and a setter.
 */
package app.tasks4;

public interface TextHolder {
    String getText();

    void setText(String text);
}
