/* STAND-IN for the credential library's provider context (not served on Maven Central; sign-in is not rebuilt). */
package credentialmodels;

public class ProviderContext {
}
