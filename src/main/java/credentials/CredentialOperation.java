/*
 * Abstract AppConfig subtype that declares no members of its own.
 */
package credentials;

public abstract class CredentialOperation extends AppConfig {
}
