/*
 * STAND-IN for part of the WebView support library (androidx.webkit is not served on Maven Central):
 * a message's payload: type 0 a string, 1 an array buffer.
 */
package org.chromium.support_lib_boundary;

public interface WebMessagePayloadBoundaryInterface {
    int getType();

    String getAsString();

    byte[] getAsArrayBuffer();
}
