/*
 * Stand-in for Google's data-transport backend discovery service (not served on Maven Central).
 * Its manifest meta-data names the backends ("backend:<class>" = "name, ..."); it binds nothing.
 */
package com.google.android.datatransport.runtime.backends;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TransportBackendDiscovery extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
