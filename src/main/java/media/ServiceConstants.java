package media;

/** Names that the media service's requests carry. */
public final class ServiceConstants {
    /** The tag of DRM provisioning requests. */
    public static final String LABEL = "DrmProvisioning";

    private ServiceConstants() {
    }
}
