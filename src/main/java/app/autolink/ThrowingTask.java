package app.autolink;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.json.JSONException;

/**
 * A unit of work that returns an Object and may throw any of the billing, service, I/O, interrupt,
 * security or JSON exceptions.
 */
public interface ThrowingTask {
    Object run() throws BillingException, ServiceException, IOException, InterruptedException, GeneralSecurityException, JSONException;
}
