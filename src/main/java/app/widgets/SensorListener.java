package app.widgets;

/** Follows a sensor; update reads it again (vault.TaskRunner 27). */
public interface SensorListener {
    void update();
}
