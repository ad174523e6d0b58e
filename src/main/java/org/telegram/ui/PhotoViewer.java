package org.telegram.ui;

import android.app.Activity;
import android.view.View;

import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.BotAttachView;

/**
 * The full-screen photo and video viewer: one instance for the app. Short names (the ones some
 * callers use): p1 getInstance, A1 hasInstance, P1 isVisible, z0 closePhoto, S4 the message shown,
 * T its account, y5/D5 the dialog and the merged dialog shown, W the clip progress of the opening
 * animation, w3/E2 the views clipped with it.
 */
public class PhotoViewer {
    private static volatile PhotoViewer instance;

    public Activity parentActivity;
    public BaseFragment parentFragment;
    public ThemeResourceProvider resourcesProvider;
    public BotAttachView parentAlert;
    public int selectionLimit;
    public boolean orderEnabled;
    /** 0 none, 1 crop, 2 filters, 3 paint. */
    public int editMode;
    /** An edit to apply once the page is laid out again. */
    public boolean pendingApply;
    /** The view the photo being edited is drawn in. */
    public android.view.View photoContainer;
    public boolean isVisible;
    public MessageObject S4;
    /** The caption language check: its request number (P4), the detected language (n5), whether the caption is shown translated (m5), and the menu with the translate rows 19/20 (o0). */
    public int P4;
    public String n5;
    public boolean m5;
    public org.telegram.ui.ActionBar.ActionBarMenuItem o0;
    public int T;
    public long y5, D5;
    public float W;
    public View w3, E2;
    /** A sticker document (and the one picked of its set) shown for editing. */
    public TLRPC.Document document, selectedDocument;
    public boolean documentEditable;
    public Object documentParent;

    public static PhotoViewer getInstance() {
        PhotoViewer localInstance = instance;
        if (localInstance == null) {
            synchronized (PhotoViewer.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new PhotoViewer();
                }
            }
        }
        return localInstance;
    }

    public static PhotoViewer p1() {
        return getInstance();
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    public static boolean A1() {
        return hasInstance();
    }

    public boolean isVisible() {
        return isVisible;
    }

    public boolean P1() {
        return isVisible();
    }

    /** Sets what the viewer is shown over: an activity, or a fragment whose activity it takes. */
    public void setParentActivity(Activity activity, BaseFragment fragment, ThemeResourceProvider resourcesProvider) {
        this.parentFragment = fragment;
        this.parentActivity = activity != null ? activity : fragment != null ? fragment.getParentActivity() : null;
        this.resourcesProvider = resourcesProvider;
    }

    public void setParentAlert(BotAttachView alert) {
        parentAlert = alert;
    }

    public void setDocument(TLRPC.Document document, TLRPC.Document selectedDocument, boolean editable, Object parent) {
        this.document = document;
        this.selectedDocument = selectedDocument;
        this.documentEditable = editable;
        this.documentParent = parent;
    }

    /** The entries shown for picking, the one shown first, the pick type and who receives the pick. */
    public java.util.ArrayList<Object> selectEntries;
    public int currentIndex;
    public int sendPhotoType;
    public boolean documentsPicker;
    public org.telegram.ui.Components.PhotoProvider placeProvider;
    public ChatActivity parentChatActivity;

    /** Opens the viewer over entries for picking, starting at index. */
    public void openPhotoForSelect(java.util.ArrayList<Object> entries, int index, int type, boolean documentsPicker, org.telegram.ui.Components.PhotoProvider provider, ChatActivity chatActivity) {
        if (entries == null || index < 0 || index >= entries.size()) {
            return;
        }
        this.selectEntries = entries;
        this.currentIndex = index;
        this.sendPhotoType = type;
        this.documentsPicker = documentsPicker;
        this.placeProvider = provider;
        this.parentChatActivity = chatActivity;
        this.isVisible = true;
    }

    /** Applies the edit in progress and leaves edit mode. */
    public void applyEdit() {
        pendingApply = false;
        editMode = 0;
    }

    /** Closes the viewer; the edit in progress is dropped. */
    public void closePhoto(boolean animated, boolean fromEditMode) {
        if (!isVisible) {
            return;
        }
        isVisible = false;
        if (placeProvider instanceof pq0) {
            ((pq0) placeProvider).G();
        }
        editMode = 0;
        pendingApply = false;
        S4 = null;
        y5 = D5 = 0;
        parentAlert = null;
    }

    public void z0(boolean animated, boolean fromEditMode) {
        closePhoto(animated, fromEditMode);
    }

    /** Short name of setParentActivity; a null activity is the fragment's. */
    public void H2(Activity activity, BaseFragment fragment, ThemeResourceProvider resourcesProvider) {
        setParentActivity(activity != null ? activity : fragment != null ? fragment.getParentActivity() : null, fragment, resourcesProvider);
    }

    /** The file and video shown by c2 (a screen's big photo). */
    public TLRPC.FileLocation fileLocation;
    public org.telegram.messenger.ImageLocationFactory videoLocation;

    /**
     * Opens the viewer on one photo file (and its video), placed by the provider: the source view's
     * image is hidden while the viewer shows it.
     */
    public boolean c2(MessageObject messageObject, TLRPC.FileLocation fileLocation, org.telegram.messenger.ImageLocationFactory imageLocation,
                      org.telegram.messenger.ImageLocationFactory videoLocation, java.util.ArrayList<?> messages, java.util.ArrayList<?> photos,
                      java.util.ArrayList<?> documents, int index, org.telegram.ui.Components.PhotoProvider provider, ChatActivity chatActivity,
                      long dialogId, long mergeDialogId, long topicId, boolean fullScreenVideo, Object pageBlocksAdapter, Integer embedSeekTime) {
        if (fileLocation == null && imageLocation == null) {
            return false;
        }
        this.S4 = messageObject;
        this.fileLocation = fileLocation;
        this.videoLocation = videoLocation;
        this.placeProvider = provider;
        this.parentChatActivity = chatActivity;
        this.currentIndex = index;
        if (provider instanceof pq0) {
            yq0 place = ((pq0) provider).E(messageObject, fileLocation, index, false, false);
            if (place != null && place.a != null) {
                place.a.O0(false, true);
            }
        }
        this.isVisible = true;
        return true;
    }
}
