package app.core;

import java.util.HashMap;
import java.util.Map;

/** One app instance of the component framework: its persistence key and its components by type. */
public final class AppConfig {
    public final String name;
    public final String appId;
    public final Map<Class<?>, Object> components = new HashMap<>();

    public AppConfig(String name, String appId) {
        this.name = name;
        this.appId = appId;
    }

    /** The key that the instance's stored data is kept under: its name and app id. */
    public String getKey() {
        return name + "+" + appId;
    }
}
