/*
 * Stand-in for Play services' Result under the app's shrunk name (play-services-base is not
 * served on Maven Central): what a finished API call returns.
 */
package com.google.android.gms.common.api;

public interface q_2 {
}
