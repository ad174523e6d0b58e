/*
 * A two-slot holder whose `first` and `second` fields take whatever objects the chosen constructor
 * or caller supplies, and each method casts them to the types it needs, so an instance only works
 * with the methods that match how it was filled. Many methods are listener callbacks that forward
 * editor, preview, members or login events to the fragment held in `second`. Others send single
 * values to a remote map-circle delegate, verify consent assets against manifest hashes, discover
 * transport backends, keep a one-entry bitmap cache, read program association tables, queue DRM
 * provisioning requests and register fused location listeners. The long[] constructor, buildTree,
 * setPoint, splitNode and the range queries together form a min/max segment tree with lazy
 * assignment, with nodes in `first` and values in `second`.
 */
package app.holder;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.WorkSource;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import app.consent.ConsentManager;
import binding.RowBinder;
import callbacks.ComponentFactory;
import callbacks.EditorCallback;
import captions.CaptionBits;
import app.chatinfo.CommunityMembersFragment;
import app.chatinfo.PendingRequestsListener;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;
import collection.Registry;
import compat.PlanPurchaseCallback;
import compat.RecordingIndicator;
import concurrent.CachedMedia;
import concurrent.TypefaceTask;
import app.consent.ConsentManifest;
import app.consent.LocaleFile;
import app.consent.ResultBundle;
import app.consent.TextUtils2;
import dispatch.DispatchContext;
import drm.ProvisionRequest;
import drm.RequestHandle;
import drm.RequestTask;
import effects.RuleFactory;
import audio.SinkListener;
import com.google.android.gms.common.Feature;
import app.folders.ListBuilder;
import fonts.FontCallback;
import fusedlocation.CallbackBinder;
import fusedlocation.CallbackHolder;
import fusedlocation.FusedClient;
import fusedlocation.FusedService;
import fusedlocation.LocationModifier;
import fusedlocation.ParcelHelper;
import fusedlocation.ProviderCallback;
import fusedlocation.ProviderCallbackStub;
import fusedlocation.RequestOptions;
import fusedlocation.ResultHolder;
import gmscommon.AttemptStatus;
import com.google.android.gms.common.internal.Preconditions;
import ids.IdGenerator;
import cyrimex.ActionMenuFactory;
import app.cyrimex.EditorFragment;
import app.cyrimex.BlockContainerView;
import app.cyrimex.ButtonEditAction;
import app.cyrimex.EditableText;
import app.cyrimex.EditorActionsHost;
import app.cyrimex.PageActionListener;
import app.cyrimex.PageItem;
import app.cyrimex.PageLayout;
import cyrimex.PendingUpdate;
import app.cyrimex.WalletDialogContainer;
import ipc.RemoteBinder;
import app.jobs.DispatchTask;
import keys.DependencyKey;
import app.legacyimport.ConsentAssetLoader;
import locationipc.LocationCallbackInterface;
import locationipc.LocationCallbackProxy;
import maps.CircleHandle;
import mapsdelegate.CircleDelegate;
import media.BatchBuilder;
import media.MediaResolver;
import media.SectionReader;
import media.ServiceConstants;
import mediasource.MediaSource;
import messaging.TaskContinuation;
import messaging.TaskExecutors;
import pages.PageListener;
import w7.ParcelWriter;
import popup.Options2;
import records.Record;
import rows.RowSource;
import app.services.MapsFeatureHub;
import session.SessionOptions;
import session.SessionParams;
import session.SessionProvider;
import app.delegate.StatsCounters;
import app.tasks3.TargetWrapper;
import app.tasks4.DelayedRunnable;
import app.tasks4.MenuItemHolder;
import typefaces.FontResult;
import app.websocket.ConnectRacer;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ConnectionRegistry;
import org.telegram.messenger.SegmentNode;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Cells.CellListener;
import org.telegram.ui.Cells.DialogCell;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.Components.BotAttachView;
import org.telegram.ui.Components.ChartView;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.GestureListener;
import org.telegram.ui.Components.LabelEditor;
import org.telegram.ui.Components.PollOption;
import org.telegram.ui.Components.ScrollListener;
import org.telegram.ui.Components.SlideListener;
import org.telegram.ui.Components.TextSource;
import org.telegram.ui.PremiumPreviewFragment;
import org.telegram.ui.Wallet.TextProcessor;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.LoginContainer;
import org.telegram.ui.LoginFragment;
import org.telegram.ui.NestedState;
import org.telegram.ui.PreviewFragment;
import org.telegram.ui.PreviewHost;
import drawing.RectPainter;
import org.telegram.ui.TableGrid;
import org.telegram.ui.VerificationListener;
import org.zenlygram.android.R;

/**
 * Implements many unrelated listener and provider interfaces, so one instance can be handed out as
 * any of them. The slot contents required by each method are fixed only by the casts inside that
 * method.
 */
public final class SharedHolder implements JsonString, Continuation, PendingRequestsListener, MediaResolver, PageActionListener, ScrollListener, GestureListener, CellListener, SlideListener, RectPainter, PageListener, SessionProvider, com.google.android.gms.common.api.internal.p_2 {

    /**
     * Primary object, such as a handler, resolver, map handle, segment-node array, request set or
     * resource provider, depending on the constructor or caller.
     */
    public Object first;
    /**
     * Secondary object, such as an owner fragment or a value array. Some methods also use it as
     * mutable state: the bitmap cache entry, the lazily built backend registry, or the request
     * currently being provisioned.
     */
    public Object second;

    /**
     * Stores both references as given, with no checks or copies.
     */
    public SharedHolder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Returns a holder with the parsed manifest in `first` and a map from locale file path to file
     * text in `second`. Returns null if the manifest is missing or unparsable, if any selected
     * locale file is missing or fails its hash check, or if a RuntimeException is thrown anywhere
     * in the process.
     */
    public static SharedHolder parseManifestAndLocales(ConsentAssetLoader assetLoader) {
        try {
            byte[] manifestBytes = assetLoader.loadConsentAsset("manifest.json");
            // When the asset loader has no manifest bytes, null is passed to the JSON parser, and
            // a null result makes the method return null a few lines below.
            Object rawJson = ConsentManager.parseJson(manifestBytes == null ? null : TextUtils2.decodeUtf8(manifestBytes));
            ConsentManifest manifest = rawJson == null ? null : ConsentManifest.parse(rawJson);
            if (manifest == null) {
                return null;
            } else {
                HashMap localesMap = new HashMap();

                // Walks a snapshot of the manifest's version entries. Each entry carries its own
                // map of available locale files in `headers`.
                for (Iterator versionIterator = Collections.unmodifiableList(new ArrayList(manifest.versions.values())).iterator(); versionIterator.hasNext(); ) {
                    ResultBundle result = (ResultBundle) versionIterator.next();
                    Map candidateLocales = result.headers;
                    ArrayList<String> selectedLocales = new ArrayList<>();

                    // Iterates the fixed preference list rather than the header map, so selected
                    // locales keep the preference-list order and locales absent from that list are
                    // never loaded.
                    for (String localePreference : (List<String>) ConsentManifest.LOCALES) {
                        if (candidateLocales.containsKey(localePreference)) {
                            selectedLocales.add(localePreference);
                        }
                    }

                    for (Iterator localeIterator = Collections.unmodifiableList(selectedLocales).iterator(); localeIterator.hasNext(); ) {
                        String selectedLocale = (String) localeIterator.next();
                        LocaleFile localeFile;
                        if (selectedLocale == null) {
                            localeFile = null;
                        } else {
                            localeFile = (LocaleFile) candidateLocales.get(selectedLocale);
                        }

                        // A locale listed in the manifest but missing from the assets fails the
                        // whole parse rather than being skipped.
                        byte[] localeBytes = assetLoader.loadConsentAsset(localeFile.path);
                        String localeFileContent;
                        if (localeBytes == null) {
                            localeFileContent = null;
                        } else {
                            localeFileContent = TextUtils2.decodeUtf8(localeBytes);
                        }

                        if (localeFileContent == null) {
                            return null;
                        }

                        // The stored hash is compared with the SHA-256 hex of the text after
                        // renderTemplate has run with an empty values map and the manifest's
                        // placeholder list. It is not compared with the raw file bytes.
                        String expectedHash = localeFile.sha256;
                        List placeholders = manifest.placeholders;
                        char[] HEX_DIGITS = TextUtils2.HEX_DIGITS;
                        // the rendered locale text must match the hash listed in the manifest
                        if (!expectedHash.equals(TextUtils2.sha256Hex(TextUtils2.renderTemplate(localeFileContent, Collections.EMPTY_MAP, placeholders)))) {
                            return null;
                        }

                        // Keyed by file path, so two versions that list the same file share one
                        // entry, and the later write stores identical text.
                        localesMap.put(localeFile.path, localeFileContent);
                    }
                }

                return new SharedHolder(manifest, localesMap);
            }
        } catch (RuntimeException e) {
        }
        // Reached only when a RuntimeException was caught. It gives the same null result as a
        // missing or mismatched asset.
        return null;
    }

    /**
     * Sends one int to the circle's remote delegate under transaction code 11. sendDouble and
     * setIntValue follow the same pattern with codes 5 and 9, and detach uses code 1.
     */
    public void sendInt(int i) {
        CircleHandle holder = (CircleHandle) this.first;

        try {
            if (false) {
                throw (RemoteException) null;
            }
            // The delegate obtains a parcel that already carries its interface header. The value
            // is written after it, and transact sends the parcel with the given code.
            RemoteBinder delegate = (CircleDelegate) holder.delegate;
            Parcel data = delegate.obtainParcel();
            data.writeInt(i);
            delegate.transact(data, 11);
            return;
        } catch (RemoteException e) {
            // Wraps the checked RemoteException in an unchecked exception, so callers of these
            // setters do not declare it and still see binder failures.
            throw new androidx.car.app.j_2(e);
        }
    }

    /**
     * Creates the link options popup on the first tap and keeps it on the owner fragment. Later
     * taps reuse it and only call show with the new url.
     */
    @Override
    public void onLinkTapped(BlockContainerView editor, String url) {
        EditorFragment owner = (EditorFragment) this.second;
        if (owner.linkOptions == null) {
            ThemeResourceProvider provider = (ThemeResourceProvider) this.first;
            owner.linkOptions = new Options2(new ComponentFactory(4, this, provider), provider);
        }
        owner.linkOptions.show(editor, url);
    }

    /**
     * Remembers the current mode before forcing mode 2, but stores mode 2 as 0. For example, mode
     * 1 is saved as 1, while mode 2 is saved as 0. onKeyboardHidden later restores this saved
     * value.
     */
    @Override
    public void onSelectionCleared() {
        EditorActionsHost actions = ((EditorFragment) this.second).actions;
        if (actions != null) {
            int currentMode = actions.mode;
            actions.savedMode = currentMode == 2 ? 0 : currentMode;
            actions.setShown(false, false);
            actions.switchMode(2, true);
        }
    }

    /**
     * Marks the whole node range as assigned to one value: pending, min and max all become that
     * value. It also writes the value into the backing array at the node's start index. Children
     * are not touched until splitNode pushes the assignment down.
     */
    public void setPoint(SegmentNode node, int value) {
        node.pending = value;
        node.max = value;
        node.min = value;
        ((long[]) this.second)[node.start] = value;
    }

    /**
     * Intentionally empty: this holder does nothing on this detach callback.
     */
    @Override
    public void onDetached2() {
    }

    /**
     * Keeps a one-entry cache in `second`. It returns the stored result only when the uri equals
     * the last one. Otherwise it asks the resolver in `first` and replaces the entry, so uris
     * requested in the order a, b, a all miss. A null result is cached here too.
     */
    @Override
    public CachedMedia loadBitmap(Uri uri) {
        MenuItemHolder cache = (MenuItemHolder) this.second;
        if (cache != null && cache.uri != null && cache.uri.equals(uri)) {
            return (CachedMedia) cache.result;
        } else {
            CachedMedia result = ((MediaResolver) this.first).loadBitmap(uri);
            this.second = new MenuItemHolder(uri, result);
            return result;
        }
    }

    /**
     * Same transport as sendInt, writing one double under transaction code 5.
     */
    public void sendDouble(double value) {
        CircleHandle holder = (CircleHandle) this.first;

        try {
            if (false) {
                throw (RemoteException) null;
            }
            RemoteBinder delegate = (CircleDelegate) holder.delegate;
            Parcel data = delegate.obtainParcel();
            data.writeDouble(value);
            delegate.transact(data, 5);
            return;
        } catch (RemoteException e) {
            throw new androidx.car.app.j_2(e);
        }
    }

    /**
     * Forwards the focus change unchanged to the owner's alert view.
     */
    @Override
    public void onFieldFocusChanged(EditableText field, boolean focused) {
        ((EditorFragment) this.second).alert.onFieldFocus(field, focused);
    }

    public void postDone(StatsCounters signal) {
        // takes the signal's lock once so its latest state is visible to the posted task
        synchronized (signal) {
        }
        // A null handler comes from the Handler/SinkListener constructor when no listener was
        // given, and in that case nothing is posted.
        Handler handler = (Handler) this.first;
        if (handler != null) {
            handler.post(new DispatchTask(20, this, signal));
        }
    }

    /**
     * Fills the given rectangle either with the themed background colour through the Paint in
     * `first`, or with the fragment's gradient paint after updating its bounds.
     */
    @Override
    public void draw(Canvas canvas, float left, float top, float right, float bottom) {
        Paint paint = (Paint) this.first;
        PremiumPreviewFragment fragment = (PremiumPreviewFragment) this.second;
        RuleFactory f = fragment.gradientTools;
        if (fragment.solidBackground) {
            paint.setColor(fragment.getThemedColor(Theme.keyBackground));
            canvas.drawRect(left, top, right, bottom, paint);
        } else {
            int width = fragment.contentView.getMeasuredWidth();
            int height = fragment.contentView.getMeasuredHeight();
            // The shift passed in grows with progress: −0.1 × measured width × progress. For
            // example, width 1000 and progress 0.5 give −50, so the gradient moves as progress
            // rises.
            f.updateBounds(0,
                    -fragment.contentView.getMeasuredWidth() * 0.1F * fragment.progress,
                    0,
                    width,
                    0.0F,
                    height);
            canvas.drawRect(left, top, right, bottom, f.paint);
        }
    }

    /**
     * Encodes a record as the scheme bytes, a zero byte, the value bytes, a zero byte, the
     * duration and id as 8-byte big-endian longs, and then the raw payload. For example, scheme
     * "ab", value "c" and a 3-byte payload give 2+1+1+1+8+8+3 = 24 bytes.
     */
    public byte[] serializeRecord(Record record) {
        // The buffer and data stream are created once by the kind-10 constructor and reused on
        // every call. The reset below is what keeps the output of one record from being prefixed
        // by the previous one.
        ByteArrayOutputStream buffer = (ByteArrayOutputStream) this.first;
        DataOutputStream dataOutputStream = (DataOutputStream) this.second;
        buffer.reset(); //Clears the buffer
        try {
            // DataOutputStream.writeBytes writes only the low byte of each char, so each string
            // costs exactly its length in bytes before the zero separator.
            dataOutputStream.writeBytes(record.scheme);
            dataOutputStream.writeByte(0);
            dataOutputStream.writeBytes(record.value);
            dataOutputStream.writeByte(0);
            dataOutputStream.writeLong(record.duration);
            dataOutputStream.writeLong(record.id);
            dataOutputStream.write(record.payload);
            dataOutputStream.flush(); //Pushes written data to the ByteArrayOutputStream without closing the stream
            return buffer.toByteArray(); //Returns a byte array containing everything written to the stream so far
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ignores the time argument and reports the editor's current enabled flag. isLoading works the
     * same way with the loading flag.
     */
    @Override
    public boolean isEnabledAt(long time) {
        return ((LabelEditor) this.second).enabled;
    }

    /**
     * Builds the backend registry on the first call only and caches it in `second`, including the
     * empty map produced when metadata cannot be read. Later calls therefore never re-read the
     * package metadata. Any reflection failure is logged and turned into a null return.
     */
    public CctBackendFactory createBackend(String name) {
        if (this.second == null) { // Map<String, String> backendRegistry
            Context context = (Context) this.first;
            Bundle metadata;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    metadata = null;
                } else {
                    // Reads the meta-data attached to the TransportBackendDiscovery service entry
                    // in this app's manifest. NameNotFoundException is logged and treated like
                    // missing metadata.
                    ServiceInfo info = packageManager.getServiceInfo(
                            new ComponentName(context, TransportBackendDiscovery.class),
                            PackageManager.GET_META_DATA);
                    if (info != null) {
                        metadata = info.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        metadata = null;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
                metadata = null;
            }

            Map<String, String> registry;
            if (metadata == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                registry = Collections.emptyMap();
            } else {
                HashMap<String, String> registry2 = new HashMap<>();

                for (String key : metadata.keySet()) {
                    Object value = metadata.get(key);
                    // Only String values whose keys start with "backend:" count. The text after
                    // the prefix is the backend name, and every other meta-data entry is ignored.
                    if (value instanceof String && key.startsWith("backend:")) {
                        String backendName = key.substring("backend:".length());

                        // The limit of −1 keeps trailing empty pieces, which the isEmpty check
                        // then drops after trimming. For example, "A, ,B," yields the entries A
                        // and B, each stored with the backend name as its value.
                        for (String backendClass : ((String) value).split(",", -1)) {
                            backendClass = backendClass.trim();
                            if (!backendClass.isEmpty()) {
                                registry2.put(backendClass, backendName);
                            }
                        }
                    }
                }
                registry = registry2;
            }
            this.second = registry;
        }

        // Looks up the requested name in the cached map. No entry gives null without any class
        // loading.
        String className = (String) ((Map) this.second).get(name);
        if (className == null) {
            return null;
        } else {
            try {
                // Loads the class named by the map value, requires it to be a CctBackendFactory
                // subtype, and calls its public no-argument constructor.
                return (CctBackendFactory) Class
                        .forName(className)
                        .asSubclass(CctBackendFactory.class)
                        .getDeclaredConstructor()
                        .newInstance();
            } catch (ClassNotFoundException e) {
                Log.w("BackendRegistry", "Class " + className + " is not found.", e);
            } catch (IllegalAccessException e) {
                Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
            } catch (InstantiationException e) {
                Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
            } catch (NoSuchMethodException e) {
                Log.w("BackendRegistry", "Could not instantiate " + className, e);
            } catch (InvocationTargetException e) {
                Log.w("BackendRegistry", "Could not instantiate " + className, e);
            }
            return null;
        }
    }

    @Override
    public boolean isLoading(long time) {
        return ((LabelEditor) this.second).loading;
    }

    /**
     * Same transport as sendInt, but uses transaction code 9.
     */
    public void setIntValue(int i) {
        CircleHandle holder = (CircleHandle) this.first;

        try {
            if (false) {
                throw (RemoteException) null;
            }
            RemoteBinder delegate = (CircleDelegate) holder.delegate;
            Parcel data = delegate.obtainParcel();
            data.writeInt(i);
            delegate.transact(data, 9);
            return;
        } catch (RemoteException e) {
            throw new androidx.car.app.j_2(e);
        }
    }

    /**
     * Shares the single cache slot with loadBitmap. Hits require byte-for-byte equal data, checked
     * with Arrays.equals, not the same array object.
     */
    @Override
    public CachedMedia decodeBitmap(byte[] data) {
        MenuItemHolder cache = (MenuItemHolder) this.second;
        if (cache != null && cache.bytes != null && Arrays.equals((byte[]) cache.bytes, data)) {
            return (CachedMedia) cache.result;
        } else {
            CachedMedia result = ((MediaResolver) this.first).decodeBitmap(data);
            this.second = new MenuItemHolder(data, result);
            return result;
        }
    }

    /**
     * Maps a positive group through the SparseIntArray in `second`, where unmapped groups give 0.
     * Zero or negative groups are used directly as the key. Key 0 returns null. For example, group
     * 3 mapped to 7 looks up key 7, an unmapped 3 returns null, and group −5 looks up −5.
     */
    public NestedState findOrCreateItem(int group, long item, boolean create) {
        int key = group;
        if (group > 0) {
            SparseIntArray array = (SparseIntArray) this.second;
            key = array.get(key, 0);
        }
        if (key == 0) {
            return null;
        }
        TargetWrapper targetWrapper = (TargetWrapper) this.first;
        // The nested lookup always uses 0 as its second key, so entries differ only by item and by
        // the derived key.
        LongSparseArray groupArray = targetWrapper.getNested(item, 0L);
        NestedState menu = null;
        if (groupArray != null) {
            menu = (NestedState) groupArray.get(key);
        }

        // A new state is created and stored only when none exists and create is true. Otherwise a
        // miss returns null.
        if (menu == null && create) {
            menu = new NestedState();
            ((TargetWrapper) this.first).putNested(item, 0L, (long) key, menu);
        }
        return menu;
    }

    @Override
    public void onRequestsLoaded() {
        // Refreshes the row lists of both tabs, so the requests tab and the members tab reflect
        // the loaded requests.
        CommunityMembersFragment progress = (CommunityMembersFragment) this.second;
        progress.requestsTab.content.listView.updateRows(true);
        progress.membersTab.content.listView.updateRows(true);
    }

    /**
     * Resolves a string resource by name in the package stored in `second` (set by the kind-11
     * constructor). getIdentifier returns 0 for an unknown name, which becomes null instead of a
     * resource exception.
     */
    public String getStringByName(String name) {
        String packageName = (String) this.second;
        Resources resources = (Resources) this.first;
        int resourceId = resources.getIdentifier(name, "string", packageName);
        if (resourceId == 0) {
            return null;
        } else {
            return resources.getString(resourceId);
        }
    }

    /**
     * Counts the panel as active while it has any positive progress or is still animating, so a
     * panel resting at progress 0 is inactive.
     */
    public boolean hasActiveState() {
        TextProcessor panel = (TextProcessor) this.second;
        return panel.progress > 0.0F || panel.isAnimating();
    }

    /** A card sticker may fly back to its cell: the wallet home's panel is still, so the cells stay where they are. */
    public boolean canAnimateBack() {
        return !((TextProcessor) this.second).isAnimating();
    }

    @Override
    public void onRefresh() {
        // Relayouts the alert only when the item top has moved since the last recorded top. Button
        // and state refresh run on every call.
        EditorFragment owner = (EditorFragment) this.second;
        if (owner.getCurrentItemTop() != owner.currentTop) {
            owner.alert.updateLayout(owner, 0);
        }
        owner.updateButtons();
        EditorFragment.refreshState(owner);
    }

    /**
     * Every access to the file map (scaleAnimator) must hold the drawable lock used here.
     */
    public void putFile(long id, File file) {
        // The id is boxed to a Long key, so putting the same id again replaces the earlier file.
        RecordingIndicator v = (RecordingIndicator) this.second;
        synchronized (v.drawable) {
            ((HashMap) v.scaleAnimator).put(id, file);
        }
    }

    @Override
    public void parseSections(SectionReader stream) {
        StreamExtractor extractor = (StreamExtractor) this.second;
        SparseArray readers = extractor.readers;
        CaptionBits scratchBits = (CaptionBits) this.first;
        // program association table: table id 0 with the section syntax bit set
        if (stream.readUnsignedByte() == 0) {
            // This byte carries the section syntax indicator in its top bit (128). Tables without
            // it are ignored entirely.
            int tableIdDescriptor = stream.readUnsignedByte();
            if ((tableIdDescriptor & 128) != 0) {
                // Skips the rest of the fixed header after that byte: the low section length byte,
                // the two-byte stream id, the version byte, and the section and last-section
                // numbers. The program loop then starts at the first entry.
                stream.skipBytes(6);
                // Each program entry is 4 bytes, so for example 12 remaining bytes give 3 entries.
                int programCount = stream.bytesLeft() / 4;

                for (int index = 0; index < programCount; ++index) {
                    // Copies one entry into the scratch bit buffer and rewinds it, so the bit
                    // reads below start at the entry's first bit.
                    stream.readBytes(0, 4, (byte[]) scratchBits.data);
                    scratchBits.setPosition(0);
                    int programNumber = scratchBits.readBits(16);
                    scratchBits.skipBits(3);
                    // Program number 0 does not describe a program, so its 13-bit field is skipped
                    // and no reader is registered.
                    if (programNumber == 0) {
                        scratchBits.skipBits(13);
                    } else {
                        // For other programs, the 13 bits after the 3 reserved bits are the value
                        // held in firstCorruptSectionNumber. Readers are keyed by it, and a value
                        // that already has a reader is not registered again or counted twice.
                        int firstCorruptSectionNumber = scratchBits.readBits(13);
                        if (readers.get(firstCorruptSectionNumber) == null) {
                            readers.put(
                                    firstCorruptSectionNumber,
                                    new HostFragment(
                                            new PlanPurchaseCallback(
                                                    extractor,
                                                    firstCorruptSectionNumber)));
                            // Counts only newly registered readers, so duplicate entries do not
                            // inflate remainingTables.
                            ++extractor.remainingTables;
                        }
                    }
                }

                // Unless the extractor mode is 2, the reader at key 0, where program association
                // tables are carried, is dropped after one table has been read.
                if (extractor.mode != 2) {
                    readers.remove(0);
                }
            }
        }

    }

    @Override
    public void onCaretMoved(int position) {
        // Passes the caret position to the layout update, then refreshes buttons and state as
        // onRefresh does.
        EditorFragment owner = (EditorFragment) this.second;
        owner.alert.updateLayout(owner, position);
        owner.updateButtons();
        EditorFragment.refreshState(owner);
    }

    public void failAll(Exception error, boolean retrying) {
        // Clearing the current request lets the next enqueueRequest start provisioning again.
        this.second = null;
        HashSet externalRequests = (HashSet) this.first;
        // Copies the set and clears it before notifying, so a handler that enqueues again during a
        // callback adds to the emptied set rather than the one being iterated.
        ImmutableList requests = ImmutableList.copyOf(externalRequests);
        externalRequests.clear();

        for (UnmodifiableListIterator iter = requests.listIterator(0); iter.hasNext(); ) {
            RequestHandle externalRequest = (RequestHandle) iter.next();
            // Passes 1 to each request when retrying and 3 otherwise, together with the same
            // error.
            externalRequest.onProvisionError(retrying ? 1 : 3, error);
        }
    }

    /**
     * Registers the location request in `second` for the listener managed by `first`, using the
     * fused client passed in. The task completion source is handed to the service call so the
     * result reaches the caller's task.
     */
    @Override
    public void accept(Object o, Object o2) throws android.os.RemoteException {
        ListBuilder manager = (ListBuilder) this.first;
        LocationRequest locationRequest = (LocationRequest) this.second;

        FusedClient service = (FusedClient) o;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) o2;

        // The listener holder and its key identify this listener. The key is used both in the
        // client's listener registry and in the listener id string sent to the service.
        com.google.android.gms.common.api.internal.o_2 locationListenerHolder = manager.getHolder();
        com.google.android.gms.common.api.internal.m_2 listenerKey = locationListenerHolder.b;

        AttemptStatus connectionInfo = service.connectionInfo;
        Feature[] features;
        if (connectionInfo == null) {
            features = null;
        } else {
            features = connectionInfo.features;
        }

        // the service takes callback-based updates only when it reports the feature
        boolean supportsCallbacks;
        if (features != null) {
            int length = features.length;
            int index = 0;
            Feature feature;
            // A linear scan for the named feature. The loop leaves feature null when no name
            // matches.
            while (true) {
                if (index >= length) {
                    feature = null;
                    break;
                }
                feature = features[index];
                if ("location_updates_with_callback".equals(feature.getName())) {
                    break;
                }
                index++;
            }
            // Callback-based registration needs both the feature and a version of at least 1.
            supportsCallbacks = feature != null && feature.getVersion() >= 1L;
        } else {
            supportsCallbacks = false;
        }

        Registry locationRequestRegistry = service.listeners;
        // The whole lookup, update and send runs under the registry lock, so two registrations for
        // the same key cannot both create holders.
        synchronized (locationRequestRegistry) {
            CallbackHolder existingHolder = (CallbackHolder) service.listeners.get(listenerKey);
            CallbackHolder locationRequestHolder;
            // Without callback support, an existing holder is reused and only its listener holder
            // is swapped. With callback support, a new holder is always created and stored,
            // replacing the old one in the registry.
            if (existingHolder != null && !supportsCallbacks) {
                ListBuilder existingManager = existingHolder.manager;
                synchronized (existingManager) {
                    com.google.android.gms.common.api.internal.o_2 currentHolder = (com.google.android.gms.common.api.internal.o_2) existingManager.holder;
                    if (currentHolder != locationListenerHolder) {
                        // Clears field b on the replaced listener holder before installing the new
                        // one, so the two listener holders do not share that reference.
                        currentHolder.b = null;
                        existingManager.holder = locationListenerHolder;
                    }
                    locationRequestHolder = existingHolder;
                    existingHolder = null;
                }
            } else {
                locationRequestHolder = new CallbackHolder(manager);
                service.listeners.put(listenerKey, locationRequestHolder);
            }

            // Builds a listener id of the form type@identityHash. For example, type
            // "LocationListener" and hash 12345 give "LocationListener@12345". The StringBuilder
            // is pre-sized to exactly that length.
            int identityHashCode = System.identityHashCode(listenerKey.a);
            String listenerType = listenerKey.b;
            int typeLength = listenerType.length();
            int hashLength = String.valueOf(identityHashCode).length();
            String listenerId = new StringBuilder(typeLength + 1 + hashLength).append(listenerType).append("@").append(identityHashCode)
                    .toString();
            if (supportsCallbacks) {
                RemoteBinder fusedService = (FusedService) service.getService();
                // Non-null only when callbacks are supported and a holder was already registered
                // for this key. It is written as field 2 next to the new holder as field 3.
                CallbackHolder previousHolder = existingHolder == null ? null : existingHolder;
                ResultHolder resultHolder = new ResultHolder(null, taskCompletionSource);

                Parcel parcel = fusedService.obtainParcel();
                int parcelDefault = ParcelHelper.DEFAULT;
                // The leading 1 before each parcelable follows the Android parcel convention for a
                // present, non-null object.
                parcel.writeInt(1);
                int headerStart = ParcelWriter.beginObject(parcel, 20293);
                ParcelWriter.writeHeader(parcel, 1, 4);
                parcel.writeInt(2);
                ParcelWriter.writeIBinder(parcel, 2, previousHolder);
                ParcelWriter.writeIBinder(parcel, 3, locationRequestHolder);
                ParcelWriter.writeString(parcel, 6, listenerId);
                ParcelWriter.finishObject(parcel, headerStart);
                parcel.writeInt(1);
                locationRequest.writeToParcel(parcel, 0);
                ParcelHelper.writeCallback(parcel, resultHolder);
                // Sends the registration under code 88. The result travels back through the
                // ResultHolder that wraps the task completion source.
                fusedService.transact(parcel, 88);
            } else {
                RemoteBinder fusedService = (FusedService) service.getService();

                int priority = locationRequest.a;
                long interval = locationRequest.b;
                long minInterval = locationRequest.c;
                long maxDelay = locationRequest.d;
                long duration = locationRequest.e;
                int maxUpdates = locationRequest.f;
                float minDistance = locationRequest.h;
                boolean waitForAccurate = locationRequest.n;
                long maxAge = locationRequest.r;
                int granularity = locationRequest.s;
                int throttle = locationRequest.w;
                String moduleId = locationRequest.x;
                boolean bypass = locationRequest.y;
                WorkSource workSource = locationRequest.D;
                LocationModifier modifier = locationRequest.E;
                // The module id is kept only on API 30 and above; older platforms receive null.
                String s = Build.VERSION.SDK_INT < 30 ? null : moduleId;

                // An unset minimum interval (−1) takes the interval. Otherwise it is capped at the
                // interval, except for priority 105. For example, interval 10000 with min 20000
                // gives 10000, and with min −1 it also gives 10000.
                if (minInterval == -1L) {
                    minInterval = interval;
                } else if (priority != 105) {
                    minInterval = Math.min(minInterval, interval);
                }

                // The rebuilt request raises the maximum delay to at least the interval, replaces
                // an unset (−1) max age with the interval, and copies the WorkSource.
                LocationRequest request = new LocationRequest(
                        priority,
                        interval,
                        minInterval,
                        Math.max(maxDelay, interval),
                        Long.MAX_VALUE,
                        duration,
                        maxUpdates,
                        minDistance,
                        waitForAccurate,
                        maxAge == -1L ? interval : maxAge,
                        granularity,
                        throttle,
                        s,
                        bypass,
                        new WorkSource(workSource),
                        modifier);

                RequestOptions requestOptions = new RequestOptions(request, null, false, false, null, false, false, null, Long.MAX_VALUE);
                IBinder binder = new CallbackBinder(taskCompletionSource, locationRequestHolder);
                int holderCount = CallbackHolder.instanceCount;
                // queryLocalInterface returns the in-process implementation when one exists.
                // Otherwise a proxy is created, so the same registration works locally and across
                // processes.
                IInterface localInterface = locationRequestHolder.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
                IInterface locationCallback = localInterface instanceof LocationCallbackInterface ? (LocationCallbackInterface) localInterface
                        : new LocationCallbackProxy(locationRequestHolder, "com.google.android.gms.location.ILocationCallback", 8);
                IInterface providerInterface = binder.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
                IInterface providerCallback = providerInterface instanceof ProviderCallback ? (ProviderCallback) providerInterface
                        : new ProviderCallbackStub(binder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback", 8);

                Parcel parcel = fusedService.obtainParcel();
                int parcelDefault = ParcelHelper.DEFAULT;
                parcel.writeInt(1);
                int headerStart = ParcelWriter.beginObject(parcel, 20293);
                ParcelWriter.writeHeader(parcel, 1, 4);
                parcel.writeInt(1);
                ParcelWriter.writeParcelable(parcel, 2, requestOptions, 0);
                ParcelWriter.writeIBinder(parcel, 5, locationCallback.asBinder());
                ParcelWriter.writeIBinder(parcel, 6, providerCallback.asBinder());
                ParcelWriter.writeString(parcel, 8, listenerId);
                ParcelWriter.finishObject(parcel, headerStart);
                // The legacy path sends request options plus both callback binders under code 59.
                fusedService.transact(parcel, 59);
            }

        }
    }

    @Override
    public boolean canRecycle() {
        // Always false, so callers of this check never recycle through this holder.
        return false;
    }

    /**
     * Status 0 delivers the loaded typeface. Any other status is passed on as a failure code. Both
     * outcomes run on the executor in `second`, not on the calling thread.
     */
    public void onFontLoaded(FontResult result) {
        androidx.biometric.o_2 executor = (androidx.biometric.o_2) this.second;
        FontCallback callback = (FontCallback) this.first;
        int status = result.status;
        if (status == 0) {
            Typeface typeface = result.typeface;
            executor.execute(new TypefaceTask(21, callback, typeface));
            return;
        }
        executor.execute(new DelayedRunnable(callback, status));
    }

    /**
     * Intentionally a no-op for metadata events.
     */
    @Override
    public void onMetadata(BatchBuilder builder, DispatchContext context, ConnectRacer racer) {
    }

    @Override
    public void onBlockSelected(PageItem item) {
        EditorFragment owner = (EditorFragment) this.second;
        BotAttachView layout = owner.alert;
        BaseFragment parent = layout.parentFragment;
        // Opens the map view only for map page blocks, and only when a parent fragment exists and
        // a maps app is installed. Every other tap does nothing.
        if (parent != null && item != null && item.block instanceof TL_iv.pageBlockMap && AndroidUtilities.isMapsInstalled(parent)) {
            BotAttachView locationActivity = new BotAttachView(owner.getContext(), layout.parentFragment, false, false, false, null);
            locationActivity.dependencyKey = new DependencyKey();
            locationActivity.openedFromPage = true;
            // Hides the action view (8 is View.GONE) because this view is opened from a page.
            locationActivity.actionView.setVisibility(8);
            // The callback keeps the owner, the page item and the new view, so a picked location
            // can be applied back to that block.
            locationActivity.callback = new EditorCallback(owner, item, locationActivity, 3);
            locationActivity.prepare();
            locationActivity.show();
        }
    }

    @Override
    public void close() {
        ((CommunityMembersFragment) this.second).pager.scrollToPage(0);
    }

    /**
     * Pushes a pending assignment from a node to its children at 2·index and 2·index+1 and then
     * clears it. Queries call this before descending into a partly covered node.
     */
    public void splitNode(int index) {
        SegmentNode[] segTree = (SegmentNode[]) this.first;
        SegmentNode node = segTree[index];
        if (node.pending != null) {
            setPoint(segTree[2 * index], node.pending);
            setPoint(segTree[2 * index + 1], node.pending);
            node.pending = null;
        }
    }

    @Override
    public boolean canScrollBy(float distance) {
        // Shows the actions only when the distance is at or below the anchor's top on screen. For
        // example, with the anchor at y 600, 650 shows them and returns true, while 500 hides them
        // and returns false.
        EditorActionsHost actions = ((EditorFragment) this.second).actions;
        if (actions != null) {
            boolean inside = false;
            if (actions.anchorView != null) {
                int[] location = new int[2];
                actions.anchorView.getLocationOnScreen(location);
                if (distance >= (float) location[1]) {
                    inside = true;
                }
            } else {
                inside = false;
            }

            // setShown runs on both outcomes, so the actions also hide when the position moves
            // back above the anchor.
            actions.setShown(inside, true);
            if (inside) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every request joins the set, but provisioning starts only when no request is current. Later
     * requests wait in the set until failAll or other code clears `second`. Adding the same handle
     * twice leaves one entry.
     */
    public void enqueueRequest(RequestHandle request) {
        ((HashSet) this.first).add(request);
        if ((RequestHandle) this.second == null) {
            this.second = request;
            ProvisionRequest provisionRequest = request.drm.getProvisionRequest();
            request.currentProvisionRequest = provisionRequest;
            Handler handler = request.requestHandler;
            String s = ServiceConstants.LABEL;
            // Each attempt gets a fresh id from the shared counter and the elapsed-realtime start
            // time. It is posted as message 1 to the request's handler.
            RequestTask msg = new RequestTask(IdGenerator.counter.getAndIncrement(), true, SystemClock.elapsedRealtime(), provisionRequest);
            handler.obtainMessage(1, msg).sendToTarget();
        }
    }

    @Override
    public boolean onTouchEvent(float x, float y, int position, View view) {
        PreviewFragment fragment = (PreviewFragment) this.second;
        // A selectable dialog cell toggles its selection and consumes the touch before any overlay
        // check.
        if (view instanceof DialogCell) {
            DialogCell cell = (DialogCell) view;
            if (cell.selectable) {
                fragment.toggleSelection(cell.getDialogId(), view);
                return true;
            }
        }

        View overlay = fragment.overlayView;
        // A visible (0 is View.VISIBLE) overlay that is intercepting blocks item clicks and
        // returns false.
        if (overlay != null && overlay.getVisibility() == 0 && fragment.overlayView.intercepting) {
            return false;
        } else {
            PreviewHost host = (PreviewHost) this.first;
            // Other touches become an item click that carries the host's current offset.
            return fragment.onItemClick(view, position, x, host.offset);
        }
    }

    /**
     * For arrays under 30 values, the range is clamped to the array bounds and scanned directly,
     * because no tree was built. For example, [3,9,4] with range −2..1 is clamped to 0..1 and
     * gives 9. An empty range returns Long.MIN_VALUE.
     */
    public long maxInRange(int start, int end) {
        long[] values = (long[]) this.second;
        // short arrays are scanned directly, longer ones go through the segment tree
        if (values.length < 30) {
            if (start < 0) {
                start = 0;
            }
            if (end > values.length - 1) {
                end = values.length - 1;
            }
            long max = Long.MIN_VALUE;
            for (; start <= end; start++) {
                long value = values[start];
                if (value > max) {
                    max = value;
                }
            }
            return max;
        }
        // Longer arrays go through the tree starting at the root, node 1. This path does not clamp
        // the range.
        return queryMax(1, start, end);
    }

    @Override
    public void showEditMenu(ButtonEditAction action, View anchorView) {
        EditorFragment owner = (EditorFragment) this.second;
        ThemeResourceProvider provider = (ThemeResourceProvider) this.first;
        // The popup is anchored at the tapped view and dismisses itself after a selection. The
        // menu built from it is stored on the owner as blockMenu.
        PollOption blockHolder = new PollOption(owner, provider, anchorView, false, false, true);
        blockHolder.dismissOnSelect = true;
        BaseFragment parent = owner.alert.parentFragment;
        owner.getContext();
        owner.blockMenu =
                ActionMenuFactory.createButtonMenu(
                        blockHolder, parent, action, true);
    }

    @Override
    public void submitText() {
        ((TextCell) this.second).onTextSubmitted(((TextSource) this.first).getText());
    }

    /**
     * Answers from pending when the node is uniformly assigned and contains the query. It answers
     * from the cached max when the node lies inside the query. On partial overlap it pushes down
     * first and combines both children. Disjoint nodes contribute Long.MIN_VALUE.
     */
    public long queryMax(int node, int start, int end) {
        SegmentNode segTree = ((SegmentNode[]) this.first)[node];
        // A node with a pending assignment answers any query range it fully contains, because
        // every value below it equals pending.
        if (segTree.pending != null && start >= segTree.start && end <= segTree.end) {
            return segTree.pending;
        } else if (segTree.start >= start && segTree.end <= end) {
            return segTree.max;
        } else if (start <= segTree.start && end >= segTree.start || start >= segTree.start && start <= segTree.end) {
            splitNode(node);
            // For example, over 40 values the root covers 0..39 and its children cover 0..19 and
            // 20..39. A query for 10..25 splits at the root and combines both children.
            return Math.max(queryMax(2 * node, start, end), queryMax(2 * node + 1, start, end));
        } else {
            return Long.MIN_VALUE;
        }
    }

    @Override
    public void onVerificationStatus(String status, String phoneNumber) {
        // Status "PHONE_VERIFICATION_NEEDED" opens verification for the given number. Any other
        // status finishes the login.
        LoginFragment loginFragment = ((LoginContainer) this.second).fragment;
        if ("PHONE_VERIFICATION_NEEDED".equals(status)) {
            loginFragment.openVerification(true, phoneNumber, (VerificationListener) this.first, this, loginFragment.currentParams);
        } else {
            loginFragment.finishLogin(true, false);
        }
    }

    /**
     * Mirrors maxInRange with minimums: direct scan under 30 values, tree query otherwise. An
     * empty clamped range returns Long.MAX_VALUE.
     */
    public long minInRange(int start, int end) {
        long[] values = (long[]) this.second;
        if (values.length < 30) {
            if (start < 0) {
                start = 0;
            }
            if (end > values.length - 1) {
                end = values.length - 1;
            }
            long min = Long.MAX_VALUE;
            for (; start <= end; start++) {
                long value = values[start];
                if (value < min) {
                    min = value;
                }
            }
            return min;
        }
        return queryMin(1, start, end);
    }

    @Override
    public void onOrientationChanged() {
        Point displaySize = AndroidUtilities.displaySize;
        // Closes the preview only in landscape, meaning when the display is wider than it is tall.
        if (displaySize.x > displaySize.y) {
            PreviewFragment fragment = (PreviewFragment) this.second;
            fragment.finishPreviewFragment();
        }
    }

    /**
     * Same walk as queryMax but keeps minimums. Disjoint nodes contribute Long.MAX_VALUE.
     */
    public long queryMin(int node, int start, int end) {
        SegmentNode segTree = ((SegmentNode[]) this.first)[node];
        if (segTree.pending != null && start >= segTree.start && end <= segTree.end) {
            return segTree.pending;
        } else if (segTree.start >= start && segTree.end <= end) {
            return segTree.min;
        } else if (start <= segTree.start && end >= segTree.start || start >= segTree.start && start <= segTree.end) {
            splitNode(node);
            return Math.min(queryMin(node * 2, start, end), queryMin(node * 2 + 1, start, end));
        } else {
            return Long.MAX_VALUE;
        }
    }

    @Override
    public void onKeyboardHidden() {
        // Hides the actions and restores the mode saved by onSelectionCleared. A saved 2 becomes
        // 0, so this never lands back in mode 2.
        EditorActionsHost actions = ((EditorFragment) this.second).actions;
        if (actions != null) {
            actions.setShown(false, true);
            int savedMode = actions.savedMode;
            actions.switchMode(savedMode != 2 ? savedMode : 0, true);
        }
    }

    @Override
    public void onSaturationChanged(boolean wasChecked, float progress) {
        // Writes a static field, so the saturation applies to every TableGrid instance. The label
        // shows progress × 5, for example 0.4 gives "Saturation 2.0".
        TableGrid.saturation = progress;
        ((TextView) this.first).setText("Saturation " + progress * 5.0F);
        ChartView chartView = ((TableGrid) this.second).chartView;
        // Filters are invalidated before the redraw, so the chart is drawn with the new
        // saturation.
        chartView.invalidateFilters();
        chartView.redraw();
    }

    @Override
    public PollOption getBlockHolder(View view) {
        EditorFragment owner = (EditorFragment) this.second;
        ThemeResourceProvider provider = (ThemeResourceProvider) this.first;
        // Builds a new popup holder on every call and stores it as the owner's blockMenu,
        // replacing the previous one.
        return owner.blockMenu = new PollOption(owner, provider, view, false, false, true);
    }

    @Override
    public CachedMedia loadBitmapFromMetadata(MediaSource source) {
        MenuItemHolder cache = (MenuItemHolder) this.second;
        // A hit needs either the artwork uri or the artwork bytes to match the single cached
        // entry, which is shared with loadBitmap and decodeBitmap.
        if (cache != null
                && ((cache.uri != null && cache.uri.equals(source.artworkUri))
                || (cache.bytes != null && Arrays.equals((byte[]) cache.bytes, source.artworkData)))) {
            return (CachedMedia) cache.result;
        } else {
            CachedMedia media = ((MediaResolver) this.first).loadBitmapFromMetadata(source);
            // Unlike the other two loaders, a null result is returned without replacing the cache
            // entry, so the previous entry stays usable.
            if (media == null) {
                return null;
            } else {
                this.second = new MenuItemHolder(source, media);
                return media;
            }
        }
    }

    @Override
    public void onContentChanged() {
        EditorFragment owner = (EditorFragment) this.second;
        EditorActionsHost actions = owner.actions;
        if (actions != null) {
            // The send button's loading state follows the page layout's sending flag whenever
            // content changes.
            actions.setSendLoading(owner.pageLayout.isSending());
        }
        owner.updateContent(true);
        owner.updateCounter();
        PendingUpdate pendingUpdate = owner.pendingUpdate;
        // Cancels and reposts the pending update with a 1000 ms delay. Rapid edits therefore push
        // it back until one second after the last change.
        AndroidUtilities.cancelRunOnUIThread(pendingUpdate);
        AndroidUtilities.runOnUIThread(pendingUpdate, 1000L);
    }

    @Override
    public void onPageReloaded() {
        EditorFragment owner = (EditorFragment) this.second;
        // Reloads the page and then updates the counter, so the count reflects the reloaded
        // content.
        owner.reloadPage();
        owner.updateCounter();
    }

    @Override
    public void onSlide(float offset) {
        Point position = AndroidUtilities.displaySize;
        // Moves the preview only in landscape; slides in portrait are ignored.
        if (position.x > position.y) {
            PreviewFragment previewFragment =
                    (PreviewFragment) this.second;
            previewFragment.movePreviewFragment(offset);
        }
    }

    @Override
    public void showMediaMenu(WalletDialogContainer container, View anchorView) {
        EditorFragment owner = (EditorFragment) this.second;
        ThemeResourceProvider provider = (ThemeResourceProvider) this.first;
        // Built like showEditMenu's holder, but the resulting menu comes from the media menu
        // factory for the given container.
        PollOption blockHolder = new PollOption(owner, provider, anchorView, false, false, true);
        blockHolder.dismissOnSelect = true;
        owner.blockMenu = ActionMenuFactory.createMediaMenu(
                blockHolder,
                owner.alert.parentFragment,
                owner.getContext(),
                (ThemeResourceProvider) this.first,
                container,
                true);
    }

    @Override
    public void onPageScrolled(int position) {
        // Passes the page position to the owner's change notification under event 74.
        EditorFragment.notifyChange((EditorFragment) this.second, 74, position);
    }

    public void detach() {
        CircleHandle holder = (CircleHandle) this.first;

        try {
            if (false) {
                throw (RemoteException) null;
            }
            RemoteBinder delegate = (CircleDelegate) holder.delegate;
            // Sends an empty parcel under code 1. If this throws, the exception propagates and the
            // handle stays in the registry's map objects.
            delegate.transact(delegate.obtainParcel(), 1);
        } catch (RemoteException e) {
            throw new androidx.car.app.j_2(e);
        }

        ((ConnectionRegistry) this.second).mapObjects.remove(holder);
    }

    @Override
    public Object then(Task task) {
        TaskContinuation continuation = (TaskContinuation) this.first;
        Bundle data = (Bundle) this.second;

        // Failed tasks and results without a "google.messenger" key pass through unchanged, so the
        // caller sees the original task.
        if (!task.isSuccessful()) {
            return task;
        } else {
            Bundle result = (Bundle) task.getResult();
            if (result == null || !result.containsKey("google.messenger")) {
                return task;
            } else {
                // Otherwise the data in `second` is sent again, and its success is chained on the
                // immediate executor.
                Task registrationTask = continuation.send(data);
                return registrationTask.onSuccessTask(TaskExecutors.IMMEDIATE, MapsFeatureHub.DEFAULT);
            }
        }
    }

    @Override
    public RowSource buildSession() {
        // Wraps the session built by the provider in `first` together with the list in `second`.
        // createSession does the same for a session created with params and options.
        return new RowBinder(
                4,
                ((SessionProvider) this.first).buildSession(),
                (List) this.second);
    }

    @Override
    public void onDetached() {
        EditorFragment owner = (EditorFragment) this.second;
        PageLayout page2 = owner.pageLayout;
        EditorActionsHost actions = owner.actions;
        if (actions != null) {
            // Mode 1 is chosen only while the editor cell exists, is editing and the page can
            // send. Otherwise it is 0.
            int resetMode = (page2.editorCell == null ||
                    !page2.editorCell.isEditing() ||
                    !page2.canSend()) ? 0 : 1;
            // While in mode 2, the choice is stored as the saved mode for onKeyboardHidden to
            // apply later, instead of switching now.
            if (actions.mode == 2) {
                actions.savedMode = resetMode;
            } else {
                actions.switchMode(resetMode, true);
            }

            if (resetMode != 0) {
                owner.onEditingStarted();
            }
        }

        owner.updateActions();
    }

    /**
     * Fills node `node` for the range start..start+length−1. The left child gets the first
     * length/2 values and the right child the rest. For example, length 5 from 0 splits into 0..1
     * and 2..4. Leaves copy their single value into both min and max.
     */
    public void buildTree(int node, int start, int length) {
        SegmentNode[] segTree = (SegmentNode[]) this.first;
        segTree[node] = new SegmentNode();
        segTree[node].pending = null;
        segTree[node].start = start;
        segTree[node].end = start + length - 1;
        if (length == 1) {
            segTree[node].min = segTree[node].max = ((long[]) this.second)[start];
        } else {
            int halfLength = length / 2;
            buildTree(2 * node, start, halfLength);
            buildTree(2 * node + 1, start + halfLength, length - halfLength);
            // Parents combine children only after both subtrees are built, so min and max hold
            // over the full range.
            segTree[node].max = Math.max(segTree[2 * node].max, segTree[2 * node + 1].max);
            segTree[node].min = Math.min(segTree[2 * node].min, segTree[2 * node + 1].min);
        }
    }

    @Override
    public RowSource createSession(SessionParams params, SessionOptions options) {
        return new RowBinder(4, ((SessionProvider) this.first).createSession(params, options), (List) this.second);
    }

    @Override
    public void onPeerRemoved(long peerId) {
        ((BaseFragment) this.first).presentFragment(ChatActivity.forDialog(peerId));
        ((CommunityMembersFragment) this.second).dismiss();
    }

    @Override
    public String readInput(long chatId) {
        // Trims the input and keeps at most its first 16 chars. For example, "  hello  " becomes
        // "hello".
        String text = ((EditTextBoldCursor) this.first).getText().toString().trim();
        if (text.length() > 16) {
            text = text.substring(0, 16);
        }
        // Returns null only when the editor is disabled and the text is empty. An enabled editor
        // can return an empty string.
        return !((LabelEditor) this.second).enabled && TextUtils.isEmpty(text) ? null : text;
    }

    /**
     * Assigns `second` from the first argument and `first` from the second.
     */
    public SharedHolder(Object second, Object first, boolean swapped) {
        this.second = second;
        this.first = first;
    }

    // Builds a segment tree over the values when the array is long enough
    public SharedHolder(long[] values) {
        // Arrays under 30 values get no tree and `first` stays null, so only the scanning branches
        // of the range queries run for them.
        this.second = values;
        if (values.length < 30) {
            return;
        }
        // Sizes the node array to 2^(floor(log2 n)+1) × 2. For example, n = 40 gives floor(5.32)+1
        // = 6 and 2^6 × 2 = 128 slots, with the root at index 1.
        this.first = new SegmentNode[(int) (Math.pow(2.0, Math.floor(Math.log(values.length) / Math.log(2.0) + 1.0)) * 2.0)];
        buildTree(1, 0, values.length);
    }

    public SharedHolder(Context context, int kind) {
        switch (kind) {
            // Kind 11 stores the context's resources and the package name that owns a known string
            // resource, which getStringByName later uses. Any other kind keeps the context for
            // createBackend's lazy registry.
            case 11: {
                Preconditions.checkNotNull(context);
                Resources resources = context.getResources();
                this.first = resources;
                this.second = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
                return;
            }
            default:
                this.second = null;
                this.first = context;
                return;
        }
    }

    public SharedHolder(Handler handler, SinkListener listener) {
        if (listener != null) {
            // A handler is required only when a listener is given. Without a listener the handler
            // is dropped, so postDone never posts.
            Objects.requireNonNull(handler);
        } else {
            handler = null;
        }
        this.first = handler;
        this.second = listener;
    }

    public SharedHolder(int kind) {
        switch (kind) {
            // Kind 10 prepares the reusable 512-byte buffer and data stream that serializeRecord
            // needs.
            case 10: {
                ByteArrayOutputStream stream = new ByteArrayOutputStream(512);
                this.first = stream;
                this.second = new DataOutputStream(stream);
                return;
            }
            case 15:
                // Kind 15 prepares the nested store and key map used by findOrCreateItem.
                this.first = new TargetWrapper(28);
                this.second = new SparseIntArray();
                return;
            default:
                // Any other kind prepares the request set for enqueueRequest and failAll, with
                // `second` null meaning no request is current.
                this.first = new HashSet<>();
                return;
        }
    }

    /**
     * Leaves both slots null for callers that assign them directly.
     */
    public SharedHolder() {
    }

}
