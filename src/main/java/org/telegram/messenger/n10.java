package org.telegram.messenger;

/**
 * Static map pictures of places. i is the map provider in use (0: the messenger's own maps). a
 * names the map picture of a point: w x h at the zoom and pixel scale.
 */
public class n10 {
    public static int i;

    public static WebFileLocation a(double lat, double lon, long accessHash, int w, int h, int zoom, int scale) {
        WebFileLocation file = new WebFileLocation();
        file.url = "geo:" + lat + "," + lon + "?z=" + zoom + "&w=" + w + "&h=" + h + "&scale=" + scale;
        file.mime_type = "image/png";
        return file;
    }
}
