/*
 * Produces a row's text on each call; SettingItem keeps these for title, summary and subtitle.
 */
package app.settings2;

@FunctionalInterface
public interface TextSupplier {
    CharSequence get();
}
