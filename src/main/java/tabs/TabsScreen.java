package tabs;

/**
 * A screen's tab row state whose underline MultiModeLayout (mode 8) draws: the selected tab, the
 * tab being switched to (-1: none) and the switch's progress (0 to 1).
 */
public class TabsScreen {
    public int selectedTab;
    public int nextTab = -1;
    public float switchProgress;
}
