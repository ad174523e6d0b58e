/* Stand-in for the media session library's video output wrapper around a Surface. */
package m4;

import android.view.Surface;

public final class h1_2 {
    public final Surface a;

    public h1_2(Surface surface) {
        this.a = surface;
    }
}
