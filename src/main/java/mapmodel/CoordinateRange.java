package mapmodel;

/**
 * The extent a map bounds builder (TargetWrapper kind 29) grows point by point: latitudes from
 * south to north, longitudes from west to east, where west > east means the range crosses ±180.
 */
public final class CoordinateRange {
    public final int kind;
    public double southLatitude;
    public double northLatitude;
    public double westLongitude;
    public double eastLongitude;

    public CoordinateRange(int kind) {
        this.kind = kind;
    }
}
