/*
 * Checks getClosestPhotoSizeWithSize against three sizes listed out of order, as plain JUnit with
 * no Android runtime.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertSame;

import java.util.ArrayList;

import org.junit.Test;
import org.telegram.tgnet.TLRPC;

public class FileLoaderTest {
    private static TLRPC.PhotoSize size(int w, int h) {
        TLRPC.PhotoSize size = new TLRPC.PhotoSize();
        size.w = w;
        size.h = h;
        return size;
    }

    @Test
    public void picksTheSmallestSizeLargeEnoughElseTheLargest() {
        TLRPC.PhotoSize small = size(90, 60), medium = size(320, 200), large = size(1280, 800);
        ArrayList<TLRPC.PhotoSize> sizes = new ArrayList<>();
        sizes.add(large);
        sizes.add(small);
        sizes.add(medium);

        // For side 300, 320 by 200 is the smallest size that reaches it.
        assertSame(medium, FileLoader.getClosestPhotoSizeWithSize(sizes, 300, false, null, false));
        // Nothing reaches 5000, so the largest size wins.
        assertSame(large, FileLoader.getClosestPhotoSizeWithSize(sizes, 5000, false, null, false));
        // Passing medium as the fourth argument, or true as the third, yields large instead.
        assertSame(large, FileLoader.getClosestPhotoSizeWithSize(sizes, 300, false, medium, false));
        assertSame(large, FileLoader.getClosestPhotoSizeWithSize(sizes, 300, true, null, false));
    }
}
