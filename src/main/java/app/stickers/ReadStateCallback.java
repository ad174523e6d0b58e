package app.stickers;

/** Runs on the UI thread once the read max ids asked for are stored. */
public interface ReadStateCallback extends Runnable {
}
