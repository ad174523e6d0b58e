package app.tasks3;

/** Gets what the QR scanner found; null when the scan ended with nothing. */
public interface ResultListener {
    void onResult(QrResult result);
}
