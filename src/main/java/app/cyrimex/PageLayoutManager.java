package app.cyrimex;

/** Hears of a page edit before it is made and after the rows show it. */
public interface PageLayoutManager {
    void onBeforeChange();

    void onAfterChange();
}
