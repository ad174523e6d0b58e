/*
 * Drives ShareLinkFragment, opened through LaunchActivity's share screen, and its ChatThemeView
 * card. The card's action keys are tapped at the centres of actionRects to share the link, save
 * the code as a picture, and open the camera scanner. Other tests follow the own link from the
 * server's contact token, the free link's on and off states, the paid-message fee, the tilt
 * readings, emoji from the StickerPanel becoming the share theme on StandInServer, and a QR code
 * fed to CameraController. Much of this work runs off the main thread, so tests poll with short
 * sleeps and main-looper idles. Changed state is restored in finally blocks.
 */
package app.drawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.tgnet.StandInServer;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class ShareLinkKeysTest {
    /**
     * Set by openShareScreen and used by tests for started activities and permission requests. It
     * is static, so each test sees the activity from its latest openShareScreen.
     */
    private static LaunchActivity activity;

    private static ShareLinkFragment openShareScreen() {
        // Robolectric cannot read an ALPHA_8 bitmap's pixels, so the card's shadow mask is given
        // (an empty one) rather than made from the blurred shape.
        ChatThemeView.blurSize = 40;
        // One byte per pixel of a 40 by 40 mask, matching blurSize.
        ChatThemeView.blurCache = new byte[40 * 40];
        // The screen extra with the value share makes LaunchActivity show a ShareLinkFragment as
        // its last fragment.
        activity = Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "share")).setup().get();
        ShareLinkFragment fragment = (ShareLinkFragment) LaunchActivity.getLastFragment();
        ChatThemeView card = fragment.previewView;
        // The card is measured and laid out at 1080 by 1920, fully revealed and drawn once into an
        // ARGB_8888 bitmap. This means it has been through a full measure, layout and draw before
        // any key is tapped.
        card.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 1080, 1920);
        card.setReveal(1);
        card.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        return fragment;
    }

    /**
     * A down and an up at the rectangle's centre, both at the same time, make a tap; the final 0
     * is the meta state.
     */
    private static void tap(View view, RectF key) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, key.centerX(), key.centerY(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, key.centerX(), key.centerY(), 0));
    }

    @Test
    public void theShareKeySendsTheLinkThroughTheChooser() throws Exception {
        // The account's MessagesController, whose contactToken is cleared in finally so a later
        // test starts without a token.
        org.telegram.messenger.MessagesController hub = org.telegram.messenger.MessagesController.getInstance(0);
        try {
            ShareLinkFragment fragment = openShareScreen();
            // Without a username or a shown phone the own link is the contact token the server exports.
            // The token's code is made off the main thread before the card shows its link.
            for (int i = 0; i < 50 && (hub.contactToken == null || !hub.contactToken.url.equals(fragment.previewView.getCurrentLink())); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            ShadowLooper.idleMainLooper();
            // The server's links use localhost, so the exported token's url starts with the
            // contact path.
            assertTrue(hub.contactToken.url.startsWith("https://localhost/contact/"));
            assertEquals(hub.contactToken.url, fragment.previewView.getCurrentLink());
            // actionRects[0] is the share key.
            tap(fragment.previewView, fragment.previewView.actionRects[0]);

            // The tap must start a chooser whose EXTRA_INTENT is a SEND intent.
            Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
        } finally {
            hub.contactToken = null;
        }
    }

    @Test
    public void theSaveKeyWritesTheCodeAsAPictureForTheGallery() throws Exception {
        ShareLinkFragment fragment = openShareScreen();
        // The picture is expected at qr_save.jpg in the cache dir. Any old file is deleted first,
        // so a non-zero length means this tap wrote it.
        java.io.File saved = new java.io.File(activity.getCacheDir(), "qr_save.jpg");
        saved.delete();
        ShadowLooper.idleMainLooper();
        // actionRects[1] is the save key. The file is written off the main thread, so the loop
        // waits up to about 5 seconds for it to gain bytes.
        tap(fragment.previewView, fragment.previewView.actionRects[1]);
        for (int i = 0; i < 50 && saved.length() == 0; i++) {
            Thread.sleep(100);
        }
        // Decoding must yield a bitmap, so the file holds a complete image rather than just some
        // bytes.
        assertNotNull(android.graphics.BitmapFactory.decodeFile(saved.getPath()));
    }

    @Test
    public void anEmojiPickedInThePanelBecomesTheLinksThemeOnTheServer() throws Exception {
        java.util.concurrent.atomic.AtomicReference<TLRPC.TL_messages_setShareTheme> sent = new java.util.concurrent.atomic.AtomicReference<>();
        // The handler records the setShareTheme request. on returns the handler it replaces, which
        // is put back in finally.
        StandInServer.Handler before = StandInServer.getInstance().on(TLRPC.TL_messages_setShareTheme.class, (account, request) -> {
            sent.set((TLRPC.TL_messages_setShareTheme) request);
            return new TLRPC.TL_boolTrue();
        });
        try {
            ShareLinkFragment fragment = openShareScreen();
            // 1.6 seconds of main-looper time pass so that tabsView is set before it is used.
            ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
            assertNotNull(fragment.tabsView);
            // A KeyedAvatarView carrying the emoji key is handed straight to the panel's listener,
            // as a tap on position 0 would be.
            KeyedAvatarView emoji = new KeyedAvatarView(activity, 0);
            emoji.key = "\uD83D\uDE00";
            fragment.tabsView.listener.onItemClick(emoji, 0);
            // After 700 ms of main-looper time the request is sent from another thread, so the
            // loop waits for it. The theme must be an emoji backdrop listing only that emoji.
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
            for (int i = 0; i < 50 && sent.get() == null; i++) {
                Thread.sleep(100);
            }
            TLRPC.TL_shareThemeEmojiBackdrop theme = (TLRPC.TL_shareThemeEmojiBackdrop) sent.get().theme;
            assertEquals(java.util.Collections.singletonList("\uD83D\uDE00"), theme.emojis);

            // The pick shows in the stack above the panel, and a tap on it takes it back.
            AvatarStackView stack = fragment.secondaryHeader;
            // The stack is measured at full width and at its own layout height so its items get
            // positions.
            stack.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(stack.getLayoutParams().height, View.MeasureSpec.EXACTLY));
            stack.layout(0, 0, 1080, stack.getMeasuredHeight());
            // Math.max keeps the bitmap at least one pixel high, since createBitmap rejects a zero
            // height.
            Canvas canvas = new Canvas(Bitmap.createBitmap(1080, Math.max(1, stack.getMeasuredHeight()), Bitmap.Config.ARGB_8888));
            // The pill grows in on the wall clock.
            for (int i = 0; i < 200 && stack.stackProgress < 1f; i++) {
                // Up to 200 rounds of a 10 ms sleep, a 16 ms idle and a draw, until stackProgress
                // reaches 1.
                Thread.sleep(10);
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
                stack.draw(canvas);
            }
            assertEquals(1, stack.items.size());
            // A zero-size rectangle at the item's positionX and the stack's vertical centre, so
            // the tap lands on exactly that point.
            tap(stack, new RectF(stack.items.get(0).positionX, stack.bounds.centerY(), stack.items.get(0).positionX, stack.bounds.centerY()));
            // Tapping the shown pick must leave the card's selectedItems empty.
            assertTrue(fragment.previewView.selectedItems.isEmpty());
        } finally {
            StandInServer.getInstance().on(TLRPC.TL_messages_setShareTheme.class, before);
        }
    }

    @Test
    public void theScanKeyAsksForTheCameraAndOpensTheScannerOnceGrantedAndBackClosesIt() {
        ShareLinkFragment fragment = openShareScreen();
        // With camera permission denied, the scan key must request it with code 34 and open no
        // overlay yet.
        Shadows.shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        tap(fragment.previewView, fragment.previewView.actionRects[2]);
        assertEquals(34, Shadows.shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(fragment.galleryOverlay);

        // Delivering a granted result for the same code to the activity opens the scanner overlay.
        activity.onRequestPermissionsResult(34, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(fragment.galleryOverlay);

        // Back closes the scanner and stays on the screen.
        activity.onBackPressed();
        // A second of idle time lets the work posted by the back press run before galleryOverlay
        // is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(fragment.galleryOverlay);
        // The fragment is still on top, so the back press closed only the scanner.
        assertEquals(fragment, LaunchActivity.getLastFragment());
    }

    /**
     * Polls up to about 5 seconds for displayedResult to hold a code whose key is link, idling the
     * main looper each round. It returns the final check, so a timeout gives false rather than an
     * exception.
     */
    private static boolean showsCodeOf(ChatThemeView card, String link) throws InterruptedException {
        for (int i = 0; i < 50 && (card.displayedResult.get() == null || !link.equals(card.displayedResult.get().key)); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return card.displayedResult.get() != null && link.equals(card.displayedResult.get().key);
    }

    /** The free link's code shows while it is on; once it goes off the card shows and shares the permanent link again. */
    @Test
    public void theCardGoesBackToThePermanentLinkWhenTheFreeLinkGoesOff() throws Exception {
        // The card is built directly rather than through openShareScreen, so the shadow mask is
        // given here too.
        ChatThemeView.blurSize = 40;
        ChatThemeView.blurCache = new byte[40 * 40];
        ChatThemeView card = new ChatThemeView(org.robolectric.RuntimeEnvironment.getApplication(), 0, "https://localhost/test_account", "Test", true, null);
        assertTrue(showsCodeOf(card, "https://localhost/test_account"));
        // With the free link set and enabled, updateFreeLinkState(false) must make the card's code
        // show the free link.
        card.freeLink = "https://localhost/free/token";
        card.freeLinkEnabled = true;
        card.updateFreeLinkState(false);
        assertTrue(showsCodeOf(card, "https://localhost/free/token"));

        // After showFreeLinkError with null, both the shown code and getCurrentLink must return to
        // the permanent link.
        card.showFreeLinkError(null);
        assertTrue(showsCodeOf(card, "https://localhost/test_account"));
        assertEquals("https://localhost/test_account", card.getCurrentLink());
    }

    @Test
    public void theServersPaidMessageFeeShowsOnTheCardAndTheKeptFreeLinkComesBack() throws Exception {
        StandInServer server = StandInServer.getInstance();
        // The server's fee and the user's username are saved and put back in finally. Meanwhile
        // the fee is 50, ContactsController's X is cleared, and qrNoPaidPermanent is set in e7.
        long fee = server.noncontactPeersPaidStars;
        server.noncontactPeersPaidStars = 50;
        org.telegram.messenger.ContactsController.getInstance(0).X = null;
        org.telegram.messenger.MessagesController.getInstance(0).e7.edit().putBoolean("qrNoPaidPermanent", true).apply();
        TLRPC.User self = org.telegram.messenger.MessagesController.getInstance(0).getUser(org.telegram.messenger.UserConfig.TEST_USER_ID);
        String username = self.username;
        self.username = "test_account";
        try {
            ChatThemeView card = openShareScreen().previewView;
            // A user with a username shares the username's link.
            assertEquals("https://localhost/test_account", card.primaryKey);
            // Polls up to about 5 seconds for the card to receive a free link.
            for (int i = 0; i < 50 && card.freeLink == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            // The card must show the 50-star fee, have the free link on, and use a url ending in
            // the token stored under qrNoPaidToken.
            assertEquals(50, card.feeStars);
            assertTrue(card.freeLinkEnabled);
            String token = org.telegram.messenger.MessagesController.getInstance(0).e7.getString("qrNoPaidToken", null);
            assertNotNull(token);
            assertTrue(card.freeLink.endsWith("/free/" + token));
        } finally {
            self.username = username;
            server.noncontactPeersPaidStars = fee;
            // All three qrNoPaid keys are removed so the next test starts without a kept free
            // link.
            org.telegram.messenger.MessagesController.getInstance(0).e7.edit().remove("qrNoPaidPermanent").remove("qrNoPaidToken").remove("qrNoPaidUrl").apply();
        }
    }

    @Test
    public void theCardFollowsTheTiltFromTheFirstReading() {
        // An accelerometer is added to Robolectric's sensor manager before the screen opens, so it
        // exists when the card looks for sensors.
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        org.robolectric.shadows.ShadowSensorManager shadow = Shadows.shadowOf(sensors);
        android.hardware.Sensor accelerometer = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER);
        shadow.addSensor(accelerometer);
        ChatThemeView card = openShareScreen().previewView;

        // The first reading, 0, 0 and 9.8, is flat; the second is 1.5 in X and -0.5 in Y.
        shadow.sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.8f}).setTimestamp(1).build());
        shadow.sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(accelerometer, new float[]{1.5f, -0.5f, 9.8f}).setTimestamp(2).build());

        // The first reading becomes the baseline, and the second is read relative to it: 1.5 in X
        // and -0.5 in Y.
        assertTrue(card.hasInitialSensor);
        assertEquals(0f, card.initialSensorX, 0f);
        assertEquals(1.5f, card.sensorX - card.initialSensorX, 0f);
        assertEquals(-0.5f, card.sensorY - card.initialSensorY, 0f);
    }

    @Test
    public void theFixedEmojiAndTheBackdropsComeFromTheServerAndAPickedEmojiBecomesTheTheme() throws Exception {
        java.util.concurrent.atomic.AtomicReference<TLRPC.TL_messages_setShareTheme> sent = new java.util.concurrent.atomic.AtomicReference<>();
        StandInServer.Handler before = StandInServer.getInstance().on(TLRPC.TL_messages_setShareTheme.class, (account, request) -> {
            sent.set((TLRPC.TL_messages_setShareTheme) request);
            return new TLRPC.TL_boolTrue();
        });
        try {
            ShareLinkFragment fragment = openShareScreen();
            ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
            StickerPanel panel = fragment.tabsView;
            // Waits up to about 5 seconds for the panel's sticker set and EmojiBackdrops' ids to
            // arrive from the server.
            for (int i = 0; i < 50 && (panel.stickerSet == null || EmojiBackdrops.ids == null); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            // The server gives four backdrop ids. The panel's first section holds one document per
            // featuredIds entry, starting with featuredIds[0].
            assertEquals(4, EmojiBackdrops.ids.length);
            java.util.ArrayList<?> fixed = panel.sections.get(0).documents;
            assertEquals(StickerPanel.featuredIds.length, fixed.size());
            assertEquals(StickerPanel.featuredIds[0], ((TLRPC.Document) fixed.get(0)).id);

            // The panel is laid out at screen size so its grid has children, and the first
            // KeyedAvatarView among them is taken.
            panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            panel.layout(0, 0, 1080, 1920);
            KeyedAvatarView cell = null;
            for (int i = 0; i < panel.grid.getChildCount() && cell == null; i++) {
                if (panel.grid.getChildAt(i) instanceof KeyedAvatarView) {
                    cell = (KeyedAvatarView) panel.grid.getChildAt(i);
                }
            }
            // The listener gets the cell and its adapter position, as a real tap would give it.
            panel.listener.onItemClick(cell, panel.grid.getChildAdapterPosition(cell));
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
            for (int i = 0; i < 50 && sent.get() == null; i++) {
                Thread.sleep(100);
            }
            TLRPC.TL_shareThemeEmojiBackdrop theme = (TLRPC.TL_shareThemeEmojiBackdrop) sent.get().theme;
            // A custom emoji goes to the server as "c:" followed by its document id.
            assertTrue(theme.emojis.contains("c:" + StickerPanel.featuredIds[0]));
        } finally {
            StandInServer.getInstance().on(TLRPC.TL_messages_setShareTheme.class, before);
            // Account 0's cached QrBackdropsStore and the EmojiBackdrops state are reset so later
            // tests load them again.
            QrBackdropsStore.instances[0] = null;
            EmojiBackdrops.setBackdrops(null);
        }
    }

    /**
     * NATIVE graphics mode gives real pixel storage for the generated code's bitmap and the camera
     * frame.
     */
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @Test
    public void aQrCodeInFrontOfTheCameraOpensItsLinkAndTheScannerCloses() throws Exception {
        org.telegram.messenger.camera.CameraController camera = org.telegram.messenger.camera.CameraController.getInstance();
        // The controller's initialized flag is saved here, and it and the frame are put back in
        // finally.
        boolean initialized = camera.initialized;
        try {
            // ZXing encodes the url as a 300 by 300 BitMatrix, which is copied pixel by pixel into
            // a black-on-white bitmap.
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode("https://example.org/hello", com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
            Bitmap code = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    code.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
                }
            }
            // The frame is set on the CameraController before the screen opens.
            camera.frame = code;
            ShareLinkFragment fragment = openShareScreen();
            // Permission is granted before the code-34 result is delivered, so the scanner opens
            // straight away.
            Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            activity.onRequestPermissionsResult(34, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
            ShadowLooper.idleMainLooper();
            // The whole window is laid out at screen size so the scanner's views have a size.
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);

            // A scan that sees no code is repeated 200 ms later on Robolectric's clock, which moves
            // only as the main looper idles with time: each round lets it move as a real clock would.
            Intent opened = null;
            for (int i = 0; i < 100 && opened == null; i++) {
                // Up to 100 rounds of a 50 ms sleep and a 50 ms idle, about 5 seconds in all.
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                opened = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            // The decoded url must be opened with a VIEW intent carrying it as data.
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://example.org/hello", opened.getDataString());
            // A second of idle time lets the scanner close, after which galleryOverlay must be
            // null.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertNull(fragment.galleryOverlay);
        } finally {
            camera.frame = null;
            camera.initialized = initialized;
        }
    }
}
