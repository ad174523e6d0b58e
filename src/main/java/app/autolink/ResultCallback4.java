/*
 * Callback for an asynchronous step: an untyped success value, or a ServiceException.
 */
package app.autolink;

public interface ResultCallback4 {

    void onSuccess(Object obj);

    void onError2(ServiceException exc);

}
