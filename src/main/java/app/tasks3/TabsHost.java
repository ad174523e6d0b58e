package app.tasks3;

/**
 * The state of a row of text tabs whose underline MultiModeLayout (mode 0) draws: the selected
 * tab, the tab being switched to (-1: none) and how far the switch has gone (0 to 1).
 */
public class TabsHost {
    public int selectedTab;
    public int nextTab = -1;
    public float switchProgress;
}
