package app.call.recording;

/** Status badges of a recording row. */
public enum RecordingStatus { LIVE, PLAYING, SEND_FAILED, INCOMPLETE, SENDING }
