/*
 * Abstract AvatarItem subtype that adds nothing but a no-argument constructor.
 */
package credentials;

public abstract class CredentialHandler extends AvatarItem {

    public CredentialHandler() {
    }
}
