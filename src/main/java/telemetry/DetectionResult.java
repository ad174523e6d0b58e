package telemetry;

import java.util.Collection;
import java.util.List;

/** What one detector run found: its labels and the boxes of what it located. */
public final class DetectionResult {
    public final Collection<?> labels;
    public final List<BoundingBox> boxes;

    public DetectionResult(Collection<?> labels, List<BoundingBox> boxes) {
        this.labels = labels;
        this.boxes = boxes;
    }
}
