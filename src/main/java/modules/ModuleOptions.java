package modules;

/** Settings a loadable module is made with. */
public final class ModuleOptions {
}
