package credentials;

/** Stand-in for the credential-manager library's credential-operation base class (not served on Maven Central). */
public abstract class AppConfig {
}
