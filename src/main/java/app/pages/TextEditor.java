package app.pages;

/** A page's text editor; pendingTask is its scheduled UI-thread work, cancelled when it goes away. */
public class TextEditor {
    public Runnable pendingTask;
}
