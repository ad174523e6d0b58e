/*
 * STAND-IN for part of the WebView support library (androidx.webkit is not served on Maven Central):
 * a message port handed along with a message.
 */
package org.chromium.support_lib_boundary;

public interface WebMessagePortBoundaryInterface {
}
