package org.telegram.messenger;

import java.util.Locale;

import org.telegram.tgnet.TLRPC;

/**
 * The address of a static map picture: the place at the centre with a marker on it, at the zoom,
 * of w x h points drawn at the scale. The map host is the account's setting (MessagesController.mapHost).
 */
public final class MapUrlBuilder {
    private MapUrlBuilder() {
    }

    public static WebFileLocation build(TLRPC.GeoPoint geo, int w, int h, int zoom, int scale) {
        return build(UserConfig.selectedAccount, geo.lat, geo._long, w, h, true, zoom, scale);
    }

    public static WebFileLocation build(int account, double lat, double lon, int w, int h, boolean marker, int zoom, int scale) {
        String center = String.format(Locale.US, "%.6f,%.6f", lat, lon);
        WebFileLocation file = new WebFileLocation();
        file.url = "https://" + MessagesController.getInstance(account).mapHost + "/staticmap?center=" + center
                + "&zoom=" + zoom + "&size=" + w + "x" + h + "&scale=" + Math.max(1, scale)
                + (marker ? "&markers=" + center : "");
        file.mime_type = "image/png";
        return file;
    }
}
