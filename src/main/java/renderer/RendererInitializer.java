/*
 * Loads a renderer once and records the renderer type it reports; also holds index and range
 * checks with descriptive messages. preferredRenderer stores the renderer's handle and delegate in
 * shared holders, marks the class initialized, then queries the type and reports initialization.
 */
package renderer;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.car.app.j_2;

import availability.InitializationException;

import codec.RendererCodec;
import codec.RendererDelegate;

import com.google.android.gms.common.internal.Preconditions;

import app.consent.ApiCodes;

import rendering.MessageFormatter;
import rendering.Renderer;
import rendering.RendererHandle;

import support.RendererLoader;
import app.support.SharedRequestHolder;

import util.DelegateHolder;

import wrapper.ContextHolder;

public abstract class RendererInitializer {
    public static boolean initialized;
    public static int rendererType = 1;

    /**
     * Assumes index is already out of range: a negative index gets the negative message, otherwise
     * index is taken to exceed size; 7, 5, "end index" gives "end index (7) must not be greater
     * than size (5)".
     */
    public static String indexErrorMessage(int index, int size, String description) {
        if (index < 0) {
            return MessageFormatter.format("%s (%s) must not be negative", description, Integer.valueOf(index));
        } else if (size >= 0) {
            return MessageFormatter.format("%s (%s) must not be greater than size (%s)", description, Integer.valueOf(index), Integer.valueOf(size));
        } else {
            throw new IllegalArgumentException(ApiCodes.appendInt(size, "negative size: "));
        }
    }

    /**
     * Returns 0 when already initialized or on success, else the loader's error code; synchronized
     * so only one caller runs the setup.
     */
    public static synchronized int preferredRenderer(Context context) {
        Preconditions.checkNotNull(context, "Context is null");
        Log.d("a", "preferredRenderer: ".concat("null"));
        if (initialized) {
            return 0;
        }
        Renderer renderer;
        try {
            renderer = RendererLoader.load(context);
        } catch (InitializationException e3) {
            return e3.errorCode;
        }
        try {
            RendererHandle handle = renderer.getHandle();
            Preconditions.checkNotNull(handle);
            SharedRequestHolder.request = handle;
            RendererDelegate rendererDelegate = renderer.getDelegate();
            if (DelegateHolder.delegate == null) {
                Preconditions.checkNotNull(rendererDelegate, "delegate must not be null");
                DelegateHolder.delegate = rendererDelegate;
            }
        } catch (RemoteException e2) {
            // Thrown before initialized is set, so a later call retries from the start.
            throw new j_2(e2);
        }
        // Set before the type query, so a RemoteException there still returns 0 and keeps the
        // previous rendererType.
        initialized = true;
        // Transaction 9 reads the renderer type, transaction 10 reports the initialization.
        try {
            Parcel reply = renderer.transactWithReply(renderer.obtainRequest(), 9);
            int readInt = reply.readInt();
            reply.recycle();
            // Only a reply of 2 changes the type; any other value leaves it as it was, 1 by
            // default.
            if (readInt == 2) {
                rendererType = 2;
            }
            ContextHolder contextHolder = new ContextHolder(context);
            Parcel request = renderer.obtainRequest();
            RendererCodec.writeHolder(request, contextHolder);
            request.writeInt(0);
            renderer.transactNoReply(request, 10);
        } catch (RemoteException e) {
            Log.e("a", "Failed to retrieve renderer type or log initialization.", e);
        }
        int type = rendererType;
        Log.d("a", "loadedRenderer: ".concat(type != 1 ? type != 2 ? "null" : "LATEST" : "LEGACY"));
        return 0;
    }

    /**
     * Valid when 0 <= index < size; index 5 with size 5 gives "index (5) must be less than size
     * (5)".
     */
    public static void checkIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                throw new IllegalArgumentException(ApiCodes.appendInt(size, "negative size: "));
            }
            message = MessageFormatter.format("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size));
        } else {
            message = MessageFormatter.format("%s (%s) must not be negative", "index", Integer.valueOf(index));
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Valid when 0 <= start <= end <= size; start 2, end 1, size 5 has both ends in bounds, so it
     * reports end as less than start.
     */
    public static void checkRange(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? MessageFormatter.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end),
                    Integer.valueOf(start)) : indexErrorMessage(end, size, "end index") : indexErrorMessage(start, size, "start index"));
        }
    }
}
