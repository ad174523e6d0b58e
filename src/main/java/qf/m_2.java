/*
 * Stand-in for the photo picker's callback under the app's shrunk name (no served artifact
 * carries it): asked to open the gallery, and given the photos picked there.
 */
package qf;

import java.util.ArrayList;

public interface m_2 {
    void openGallery();

    void onPhotosPicked(ArrayList photos);
}
