/*
 * Stand-in for Google's data-transport CCT backend factory (not served on Maven Central). The
 * backend registry loads it by class name; it has no members the project calls.
 */
package com.google.android.datatransport.cct;

public class CctBackendFactory {
    public CctBackendFactory() {
    }
}
