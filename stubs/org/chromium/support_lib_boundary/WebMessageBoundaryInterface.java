/*
 * STAND-IN for part of the WebView support library (androidx.webkit is not served on Maven Central):
 * a message posted by a page, with its string data, its ports and its typed payload.
 */
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebMessageBoundaryInterface {
    String getData();

    InvocationHandler[] getPorts();

    InvocationHandler getMessagePayload();
}
