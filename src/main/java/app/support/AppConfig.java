package app.support;

/** An enum whose constants carry an explicit wire number. */
public interface AppConfig {
    int getValue();
}
