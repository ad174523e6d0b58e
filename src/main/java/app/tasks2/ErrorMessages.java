package app.tasks2;

/**
 * Hears a tap on a filter chip of a TagScrollView: the chip's filter key, null for all tasks; or
 * on its last chip, "+ New list".
 */
public interface ErrorMessages {
    void onTagClicked(String key);

    void onNewListClicked();
}
