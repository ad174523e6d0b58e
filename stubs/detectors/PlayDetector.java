/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): the labelling model served by Play services. The model cannot be had here:
 * it opens and closes, and finds no labels in any image.
 */
package detectors;

import android.content.Context;

import imagelabel.LabelDetector;

import input.BlockState;

import java.util.ArrayList;

import options.LabelerOptions;

public final class PlayDetector implements LabelDetector {
    public final Context context;
    public final LabelerOptions options;

    public PlayDetector(Context context, LabelerOptions options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public ArrayList detect(BlockState blockState) {
        return new ArrayList();
    }

    @Override
    public void open() {
    }

    @Override
    public void close() {
    }
}
