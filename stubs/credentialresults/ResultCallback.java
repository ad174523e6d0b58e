/* STAND-IN for the credential library's result callback (not served on Maven Central; sign-in is not rebuilt): told of a request's result, or, as a CredentialCallback, of its failure. */
package credentialresults;

import credentialcallbacks.CredentialCallback;

public interface ResultCallback extends CredentialCallback {
    void onResult(Object result);
}
