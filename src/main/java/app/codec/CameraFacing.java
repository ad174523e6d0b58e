package app.codec;

/** Which camera a recording uses. */
public enum CameraFacing {
    FRONT,
    BACK
}
