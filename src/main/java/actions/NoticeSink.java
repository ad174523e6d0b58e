package actions;

/** Takes a notice's view to show it. */
public interface NoticeSink {
    void accept(android.view.View notice);
}
