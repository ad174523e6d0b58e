package app.tasks2;

/** Hears which tab of a DayTabsView was tapped. */
public interface DayTabsDelegate {
    void onTabSelected(int position);
}
