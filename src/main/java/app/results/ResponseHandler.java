package app.results;

import org.telegram.tgnet.TLObject;

/** Told of a server response. */
public interface ResponseHandler {
    void onResponse(TLObject response);
}
