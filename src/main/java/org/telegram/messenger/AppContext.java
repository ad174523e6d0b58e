package org.telegram.messenger;

/** Another name of ApplicationLoader: its callers read the application context through it. */
public class AppContext extends ApplicationLoader {
}
