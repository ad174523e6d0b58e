package app.tasks3;

/** The round-video editor's owner: recording mode and cleanup of its temp files. */
public interface EditorDelegate {
    void toggleRecordingMode(boolean on);

    void deleteTempFiles();
}
