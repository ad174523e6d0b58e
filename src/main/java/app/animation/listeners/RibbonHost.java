package app.animation.listeners;

/** A screen showing gift ribbons that can be left with back. */
public interface RibbonHost {
    void onBackPressed();
}
