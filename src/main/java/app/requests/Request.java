package app.requests;

/** A handle that requests go through; app.support.SharedRequestHolder keeps the process's one. */
public interface Request {
}
