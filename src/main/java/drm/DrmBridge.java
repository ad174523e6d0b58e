package drm;

/** The DRM module a session talks to. */
public interface DrmBridge {
    ProvisionRequest getProvisionRequest();
}
