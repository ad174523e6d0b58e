package results;

/** The payload of a remote label-model call: the model that was loaded. */
public class KeyedAvatarView {
}
