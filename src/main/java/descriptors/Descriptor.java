package descriptors;

/** A declared element of the program model. */
public interface Descriptor {
}
