package a6;

/** Holds one loaded value (which may be null) so that "loaded" and "loaded as null" differ; kind 24 is the consent manifest. */
public final class ControllerWrapper {
    public final Object value;
    public final int kind;

    public ControllerWrapper(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
