/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): a detector task that is loaded before its first image, processes images, and is closed.
 */
package core;

import errors.DetectionException;
import input.BlockState;

public abstract class ManagedComponent {
    public abstract void load() throws DetectionException;

    public abstract Object process(BlockState image) throws DetectionException;

    public abstract void close();
}
