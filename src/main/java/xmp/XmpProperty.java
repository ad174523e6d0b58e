package xmp;

/** One numeric XMP property: its local name and value. */
public final class XmpProperty {
    public final String name;
    public final long value;

    public XmpProperty(String name, long value) {
        this.name = name;
        this.value = value;
    }
}
