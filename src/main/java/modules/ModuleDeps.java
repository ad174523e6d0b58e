package modules;

/** What a loadable module needs from the app. */
public final class ModuleDeps {
}
