package mapmodel;

import java.util.List;

import com.google.android.gms.maps.model.LatLng;

/** The settings of a circle on a map. */
public final class CircleSettings {
    public LatLng center;
    public double radius;
    public float strokeWidth;
    public int strokeColor;
    public int fillColor;
    public float zIndex;
    public boolean visible;
    public boolean clickable;
    public List strokePattern;
}
