package org.telegram.messenger;

/** {@link AppConfig} under the name that the page editor uses for the text size setting. */
public class TextSettings extends AppConfig {
}
