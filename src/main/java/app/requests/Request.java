package app.requests;

/**
 * A handle that requests go through; app.support.SharedRequestHolder keeps the process's one: the
 * maps renderer's camera-update factory.
 */
public interface Request extends cameradelegate.CameraFactoryDelegate {
}
