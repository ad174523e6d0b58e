package w7;

import android.os.Bundle;

/**
 * Stand-in for the credential-manager library's credential base class (the library is not served
 * on Maven Central): a credential type with its data bundle.
 */
public abstract class AuthResponse {
    public final String type;
    public final Bundle data;

    public AuthResponse(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }
}
