/*
 * Detector that ImageLabelerImpl opens on load, runs per image and closes on close.
 */
package imagelabel;

import java.util.ArrayList;

import input.BlockState;

import errors.DetectionException;

public interface LabelDetector {
    ArrayList detect(BlockState blockState);

    void open() throws DetectionException;

    void close();
}
