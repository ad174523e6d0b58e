package app.widgets;

/** A view that shows an enabled or disabled state, changing it with or without animation. */
public interface EnableableView {
    void setEnabled(boolean enabled, boolean animated);
}
