/* STAND-IN for the credential library's request (not served on Maven Central; sign-in is not rebuilt). */
package credentialmodels;

public class CredentialRequest {
}
