/*
 * STAND-IN for part of the WebView support library (androidx.webkit is not served on Maven Central):
 * a boundary object that keeps one peer object, made by the given maker on first use.
 */
package org.chromium.support_lib_boundary;

import java.util.concurrent.Callable;

public interface IsomorphicObjectBoundaryInterface {
    Object getOrCreatePeer(Callable<Object> peerMaker);
}
