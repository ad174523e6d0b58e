/*
 * Holds the app's background DispatchQueue objects as static volatile fields, created at class
 * load. organized, queue, e, d, g and i are second references to those same objects, copied at
 * class initialization, so reassigning a queue field later does not update its alias. The rest are
 * stateless helpers for clamping, parsing, hex and Base64, directory cleanup and averaging a
 * bitmap's colour.
 */
package org.telegram.messenger;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import java.io.File;
import java.security.SecureRandom;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's shared background queues and small number, byte and bitmap helpers.
 * Short names: e (stageQueue), d (globalQueue), g (searchQueue), i (cacheClearQueue), b (fastRandom).
 */
public class Utilities {
    /**
     * Matches any run of minus signs and digits. "abc-5x" yields "-5", while "1-2" matches as a
     * whole, fails to parse, and makes parseInt return 0.
     */
    public static final Pattern pattern = Pattern.compile("[\\-0-9]+");
    public static final SecureRandom random = new SecureRandom();
    public static final Random fastRandom = new Random();
    /**
     * The same object as fastRandom, not a separate generator.
     */
    public static final Random b = fastRandom;

    public static volatile DispatchQueue stageQueue = new DispatchQueue("stageQueue");
    public static volatile DispatchQueue globalQueue = new DispatchQueue("globalQueue");
    public static volatile DispatchQueue searchQueue = new DispatchQueue("searchQueue");
    public static volatile DispatchQueue cacheClearQueue = new DispatchQueue("cacheClearQueue");
    public static volatile DispatchQueue backgroundQueue = new DispatchQueue("backgroundQueue");
    public static volatile DispatchQueue organized = globalQueue;
    public static volatile DispatchQueue queue = globalQueue;

    public static volatile DispatchQueue e = stageQueue;
    public static volatile DispatchQueue d = globalQueue;
    public static volatile DispatchQueue g = searchQueue;
    public static volatile DispatchQueue i = cacheClearQueue;

    public static float clamp01(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    /**
     * The argument order is value, max, min. min is applied last, so it wins when min > max:
     * clamp(5, 3, 4) gives min(5, 3) = 3, then max(3, 4) = 4.
     */
    public static int clamp(int value, int max, int min) {
        return Math.max(Math.min(value, max), min);
    }

    public static float clamp(float value, float max, float min) {
        return Math.max(Math.min(value, max), min);
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /** The first run of digits (with a sign) in the text, or 0. */
    public static Integer parseInt(CharSequence value) {
        if (value == null) {
            return 0;
        }
        Matcher matcher = pattern.matcher(value);
        if (matcher.find()) {
            try {
                // A run too long for an int, such as "99999999999", throws inside the parse and
                // ends as 0.
                return Integer.parseInt(matcher.group(0));
            } catch (NumberFormatException ignore) {
            }
        }
        return 0;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte v : bytes) {
            // Each byte becomes two hex digits, high nibble first. Masking with 0xF strips the
            // sign extension, so byte -1 gives "ff", which toUpperCase turns into "FF".
            sb.append(Character.forDigit((v >> 4) & 0xF, 16)).append(Character.forDigit(v & 0xF, 16));
        }
        return sb.toString().toUpperCase();
    }

    public static String encodeBytes(byte[] bytes) {
        // NO_WRAP leaves out line breaks. decodeBytes uses the same flag, so the two round-trip.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decodeBytes(String value) {
        return Base64.decode(value, Base64.NO_WRAP);
    }

    /** Deletes the files in path (and below, when recursive) last changed before the cutoff time (seconds, 0 = all). */
    public static void clearDir(String path, int docType, long time, boolean subDirs) {
        File[] files = new File(path).listFiles();
        // listFiles returns null when the path is not a readable directory; then nothing happens.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (subDirs) {
                    clearDir(file.getAbsolutePath(), docType, time, true);
                }
            } else if (time == 0 || file.lastModified() / 1000 < time) {
                file.delete();
            }
        }
    }

    /** The mean colour of a rectangle of the bitmap. */
    public static int averageBitmapColor(Bitmap bitmap, int left, int top, int width, int height) {
        long r = 0, g = 0, b = 0, n = 0;
        int right = Math.min(bitmap.getWidth(), left + width), bottom = Math.min(bitmap.getHeight(), top + height);
        // Sampling keeps about 64 steps along the longer side. A 640×320 area gives step 10, so
        // 64×32 pixels are read.
        int step = Math.max(1, Math.max(width, height) / 64);
        for (int y = top; y < bottom; y += step) {
            for (int x = left; x < right; x += step) {
                int c = bitmap.getPixel(x, y);
                r += Color.red(c);
                g += Color.green(c);
                b += Color.blue(c);
                n++;
            }
        }
        // An area with no pixels returns 0 instead of dividing by zero.
        return n == 0 ? 0 : Color.rgb((int) (r / n), (int) (g / n), (int) (b / n));
    }

    public interface Callback<T> {
        void run(T arg);
    }

    public interface Callback2<T, T2> {
        void run(T arg, T2 arg2);
    }
}
