/* STAND-IN for the credential library's callback (not served on Maven Central; sign-in is not rebuilt): told when a credential request fails. */
package credentialcallbacks;

public interface CredentialCallback {
    void onError(Exception error);
}
