package telemetry;

/** The pixel format of an image in a log record. */
public enum PasteableInputView {
    UNKNOWN_FORMAT,
    NV21,
    YV12,
    NV16,
    BITMAP,
    YUV_420_888
}
