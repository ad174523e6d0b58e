/*
 * Checks the wallet card on a profile and the card's response to tilt. Clicking the profile's card
 * slot opens a WalletCardDialog. Its card animates out, sitting between the balance line and the
 * button. The button on another user's card animates the card back, dismisses the dialog and opens
 * a BottomSheet. A WalletCardView that is drawn listens to the game rotation vector and tilts
 * toward the device's roll. It releases the sensor and levels out after going undrawn for more
 * than a second.
 */
package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ProfileActivity;

@RunWith(RobolectricTestRunner.class)
public class WalletCardDialogTest {

    @Test
    public void profileCardFliesOutAndBack() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        TLRPC.User user = new TLRPC.User();
        user.id = 4242;
        user.first_name = "Alice";
        MessagesController controller = MessagesController.getInstance(0);
        // The profile finds the user and the full user, with its wallet_card, through
        // MessagesController, so both are placed there first.
        controller.putUser(user, false);
        TLRPC.UserFull full = new TLRPC.UserFull();
        full.wallet_card = new TL_wallet.card();
        full.wallet_card.address = "EQ" + "B".repeat(46);
        full.wallet_card.balance = 2_500_000_000L;
        controller.fullUsers.put(user.id, full);

        ProfileActivity profile = ProfileActivity.C4(user.id);
        LaunchActivity.getLastFragment().presentFragment(profile);
        ShadowLooper.shadowMainLooper().idle();
        View cardSlot = ((ViewGroup) profile.fragmentView).getChildAt(0);
        cardSlot.performClick();
        // One second of looper time lets the fly-out animation finish, which is why progress reads
        // 1.
        ShadowLooper.shadowMainLooper().idleFor(java.time.Duration.ofSeconds(1));

        WalletCardDialog dialog = (WalletCardDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The card belongs to someone else, so the button takes the path described below.
        assertTrue(dialog.isOtherCard);
        // The sheet lays the card out between the balance line and the button, then flies it out.
        assertTrue(dialog.cardView.getWidth() > 0);
        assertTrue(dialog.balanceView.getBottom() <= dialog.cardView.getTop());
        assertTrue(dialog.cardView.getBottom() <= dialog.buttonView.getTop());
        assertEquals(1f, dialog.progress, 0f);

        // Another's card: its button sends the card back into the profile's slot, closes the
        // dialog and then shows the wallet home in a sheet.
        dialog.buttonView.performClick();
        // Gives the fly-back and dismissal time to finish before the new sheet is checked.
        ShadowLooper.shadowMainLooper().idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(dialog.dismissed);
        assertFalse(dialog.isShowing());
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof org.telegram.ui.ActionBar.BottomSheet && sheet.isShowing());
    }

    @Test
    public void shownCardFollowsTheDevicesTilt() {
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = Shadows.shadowOf(sensors);
        // Robolectric has no sensors by default. A rotation vector sensor is added so the card has
        // one to register with.
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_GAME_ROTATION_VECTOR);
        shadowSensors.addSensor(rotation);
        WalletCardView card = null;
        try {
            android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
            card = new WalletCardView(activity);
            // Turns tilt following on at full strength.
            card.setUseGyroscope(1f);
            activity.setContentView(card);
            ShadowLooper.shadowMainLooper().idle();
            // Registration waits for the first draw, which is why the card is drawn before the
            // listener is checked.
            card.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888)));

            // Drawn on screen, the card listens to the rotation sensor; the first reading is level.
            TiltSensorListener tilt = card.tilt;
            assertTrue(shadowSensors.hasListener(tilt, rotation));
            // Components are x, y, z, w. (0, 0, 0, 1) is the identity rotation, so the card stays
            // level.
            shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, new float[]{0f, 0f, 0f, 1f}).build());
            assertEquals(0f, card.getCardRotationY(), 0f);

            // Rolled 0.3 rad: the roll moves an eighth of the way to 0.3 / 0.45 of full deflection (10 degrees).
            shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation,
                    new float[]{0f, (float) Math.sin(0.15), 0f, (float) Math.cos(0.15)}).build());
            // Half-angle 0.15 about y is a 0.3 rad roll. The expected value is 10 × 0.12 × 0.3 /
            // 0.45 = 0.8 degrees, and abs() allows either sign.
            assertEquals(10f * 0.12f * 0.3f / 0.45f, Math.abs(card.getCardRotationY()), 1e-2f);
            assertEquals(0f, card.getCardRotationX(), 1e-2f);

            // Undrawn for over a second, the card is dropped: the listener lets go of the sensor and levels out.
            ShadowLooper.shadowMainLooper().idleFor(java.time.Duration.ofMillis(1500));
            assertFalse(shadowSensors.hasListener(tilt, rotation));
            assertEquals(0f, card.getCardRotationY(), 0f);
        } finally {
            if (card != null && card.tilt != null) {
                // Resets the listener and removes the sensor even if an assertion failed, so
                // neither stays registered after the test.
                card.tilt.reset();
            }
            shadowSensors.removeSensor(rotation);
        }
    }

    @After
    public void settle() throws InterruptedException {
        // Lets background wallet work finish, so this test's requests cannot reach a later test.
        WalletTestUtil.settle();
    }
}
