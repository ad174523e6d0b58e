package org.telegram.utils.twidget;

/** The configuration that a widget key names as its origin. */
public final class AppConfig {
}
