/*
 * STAND-IN for Play services' connection callbacks (play-services-base is not served on Maven
 * Central): b the connection failed, g it was suspended, h it is connected.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public interface p0_2 {
    void b(k6.a_2 result);

    void g(int cause);

    void h(Bundle connectionHint);
}
