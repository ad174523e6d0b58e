/*
 * Stand-in for Play services' internal location request (not served on Maven Central): a
 * LocationRequest with the options the older service call takes, written as a safe parcel.
 */
package fusedlocation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

import w7.ParcelWriter;

public final class RequestOptions implements Parcelable {
    public final LocationRequest request;
    public final List<LocationModifier> clients;
    public final boolean hideFromAppOps;
    public final boolean forceCoarseLocation;
    public final String tag;
    public final boolean exemptFromThrottle;
    public final boolean inaccurateLocationsDelayed;
    public final String contextAttributionTag;
    public final long maxWaitTime;

    public RequestOptions(LocationRequest request, List<LocationModifier> clients, boolean hideFromAppOps,
            boolean forceCoarseLocation, String tag, boolean exemptFromThrottle, boolean inaccurateLocationsDelayed,
            String contextAttributionTag, long maxWaitTime) {
        this.request = request;
        this.clients = clients;
        this.hideFromAppOps = hideFromAppOps;
        this.forceCoarseLocation = forceCoarseLocation;
        this.tag = tag;
        this.exemptFromThrottle = exemptFromThrottle;
        this.inaccurateLocationsDelayed = inaccurateLocationsDelayed;
        this.contextAttributionTag = contextAttributionTag;
        this.maxWaitTime = maxWaitTime;
    }

    private static void writeBoolean(Parcel parcel, int id, boolean value) {
        ParcelWriter.writeHeader(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, request, flags);
        ParcelWriter.writeTypedList(parcel, 5, clients);
        ParcelWriter.writeString(parcel, 6, tag);
        writeBoolean(parcel, 7, hideFromAppOps);
        writeBoolean(parcel, 8, forceCoarseLocation);
        writeBoolean(parcel, 9, exemptFromThrottle);
        ParcelWriter.writeString(parcel, 10, contextAttributionTag);
        writeBoolean(parcel, 12, inaccurateLocationsDelayed);
        ParcelWriter.writeHeader(parcel, 13, 8);
        parcel.writeLong(maxWaitTime);
        ParcelWriter.finishObject(parcel, start);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
