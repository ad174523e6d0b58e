package app.tasks3;

/** What the story privacy sheet's settings row opens; the screen that shows the sheet hands it in. */
public interface SettingsAction extends Runnable {
}
