package credentials;

/** Stand-in for the credential-manager library's credential-provider base class (not served on Maven Central). */
public abstract class AvatarItem {
}
