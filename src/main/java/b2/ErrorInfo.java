package b2;

/** The details that a renderer's failure carries beside its cause, kept by a RenderException. */
public final class ErrorInfo {
}
