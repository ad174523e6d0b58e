package descriptors;

/** A descriptor that belongs to a containing declaration. */
public interface ContainerDescriptor extends Descriptor {
}
