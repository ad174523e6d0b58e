package results;

/** The payload of a remote labelling call: the labels found. */
public class AvatarItem {
}
