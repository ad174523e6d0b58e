/* STAND-IN for the credential library's result callback (not served on Maven Central; sign-in is not rebuilt): told of a request's result. */
package credentialresults;

public interface ResultCallback {
    void onResult(Object result);
}
