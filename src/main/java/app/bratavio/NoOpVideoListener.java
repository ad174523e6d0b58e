/*
 * Inherits every default VideoListener callback, so each event does nothing.
 */
package app.bratavio;

public final class NoOpVideoListener implements VideoListener { }
