/*
 * Covers the greeting that the launcher opens: storing the shipped card once, names and music
 * state, behaviour offline, the shake that plays the recorded message, the back key, permission
 * answers, and the density and screen-size helpers that MainActivity and FliperActivityFront both
 * offer. Card values are changed between launches through putCardValue. This works because the
 * launcher stores the card only while no app code is stored, and the greeting reads the
 * preferences again on each start.
 */
package com.telritro.valentinesday8.english;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class GreetingTest extends AppTest {

    @Test
    public void firstStartStoresTheShippedCardOnceAndGreetsByName() {
        launch();
        assertEquals("Emma Rose", MainActivity.To.getText().toString());
        // The music starts with the greeting, and its toggle shows it as checked.
        assertTrue(MainActivity.vd_sound.isPlaying());
        assertTrue(MainActivity.toggleBmain.isChecked());

        // The second launch keeps the changed sender, so the launcher did not store the card
        // again.
        putCardValue("mykeyFromName", "Noah");
        launch();
        assertEquals("Noah", MainActivity.getVariableFromPerson());
    }

    @Test
    public void namesOf17CharactersAreCutTo16AndCapitalised() {
        launch();
        // 17 letters are cut to the first 16, "ALEXANDRAKATHERI", then shown with a capital first
        // letter and the rest in lower case; 16 letters are kept whole.
        putCardValue("mykeyToName", "ALEXANDRAKATHERIN");
        putCardValue("mykeyFromName", "Bartholomewsmith");
        launch();
        assertEquals("Alexandrakatheri", MainActivity.To.getText().toString());
        assertEquals("Bartholomewsmith", MainActivity.getVariableFromPerson());
    }

    @Test
    public void offlineOnlyTheAdSupportedCardStops() {
        Host.online(false);
        MainActivity greeting = launch();
        assertEquals(app.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, greeting.findViewById(R.id.toggleButton_main).getVisibility());
        assertEquals(View.INVISIBLE, greeting.findViewById(R.id.clickButton).getVisibility());
        // The close button is GONE rather than INVISIBLE, so it gives up its space in the layout.
        assertEquals(View.GONE, greeting.findViewById(R.id.closeButton).getVisibility());
        assertEquals(View.INVISIBLE, greeting.findViewById(R.id.heart0).getVisibility());
        assertFalse(MainActivity.vd_sound.isPlaying());

        // With this app code stored, the greeting works offline as it does online.
        putCardValue("myAppCode", "CARD0001NOAD");
        launch();
        assertEquals("Emma Rose", MainActivity.To.getText().toString());
        assertTrue(MainActivity.vd_sound.isPlaying());
    }

    @Test
    public void withoutAStoredNameTheGreetingStaysEmptyAndStillPausesAndResumes() {
        // Built without the launcher, so no card is stored at all; pause and resume must still not
        // close it.
        ActivityController<MainActivity> nothingStored = Robolectric.buildActivity(MainActivity.class).setup();
        nothingStored.pause().resume();
        assertFalse(nothingStored.get().isFinishing());

        launch();
        // This empties the key of the receiver name, not the name itself, so the lookup finds no
        // key to read.
        MainActivity.putPref("mykeyToName", "", app);
        ActivityController<MainActivity> noName = Robolectric.buildActivity(MainActivity.class).setup();
        noName.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        noName.pause().resume();
        assertFalse(noName.get().isFinishing());
    }

    @Test
    public void theToggleSwitchesTheMusic() {
        launch();
        MainActivity.toggleBmain.performClick();
        assertFalse(MainActivity.vd_sound.isPlaying());
        MainActivity.toggleBmain.performClick();
        assertTrue(MainActivity.vd_sound.isPlaying());
    }

    @Test
    public void aShakePlaysTheRecordedMessageThenClickMeShows() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before launch, so it exists when the greeting starts.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        MainActivity greeting = launch();

        // A reading of 11 does not count as a shake; the reading of 23 below does.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 11}).build());
        assertFalse(MainActivity.vd_record.isPlaying());

        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 23}).build());
        assertTrue(MainActivity.vd_record.isPlaying());
        assertFalse(MainActivity.vd_sound.isPlaying());
        assertFalse(MainActivity.toggleBmain.isChecked());
        assertEquals(View.INVISIBLE, greeting.findViewById(R.id.heart0).getVisibility());
        assertEquals(View.VISIBLE, greeting.findViewById(R.id.smoke_bomb).getVisibility());
        // The message is written to a cache file whose name starts with recordedMessage, and it
        // must hold the shipped bytes unchanged after the Base64 round trip through the
        // preferences.
        File[] played = greeting.getCacheDir().listFiles((dir, name) -> name.startsWith("recordedMessage"));
        try (InputStream shipped = app.getResources().openRawResource(R.raw.card_message)) {
            assertArrayEquals(shipped.readAllBytes(), Files.readAllBytes(played[0].toPath()));
        }

        // When the message ends after Host.SOUND_MS, the music resumes, the toggle is checked
        // again and Click Me appears.
        idle(Host.SOUND_MS);
        assertTrue(MainActivity.vd_sound.isPlaying());
        assertTrue(MainActivity.toggleBmain.isChecked());
        assertEquals(View.VISIBLE, greeting.findViewById(R.id.clickButton).getVisibility());
    }

    @Test
    public void aShakeWithAnEmptyRecordingKeepsTheMusicOn() {
        launch();
        // An empty recording gives a file that Host.Player refuses, so the shake plays nothing and
        // the music stays on.
        putCardValue("mykeyRecordMessage", "");
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        launch();

        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 23}).build());
        assertTrue(MainActivity.vd_sound.isPlaying());
        assertTrue(MainActivity.toggleBmain.isChecked());
    }

    @Test
    public void clickMeOpensTheBlowingScreen() {
        MainActivity greeting = launch();
        greeting.findViewById(R.id.clickButton).performClick();
        assertTrue(greeting.isFinishing());
        follow(greeting, InteractionActivity.class);
    }

    @Test
    public void backPausesTheMusicAndKeepsTheGreeting() {
        MainActivity greeting = launch();
        greeting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(MainActivity.vd_sound.isPlaying());
        assertFalse(MainActivity.toggleBmain.isChecked());
        assertFalse(greeting.isFinishing());
    }

    @Test
    public void aRefusedPermissionClosesTheGreeting() {
        MainActivity greeting = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(greeting).getLastRequestedPermission();
        int granted = PackageManager.PERMISSION_GRANTED;
        // An interrupted request answers with nothing; the greeting stays for the next request.
        greeting.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertFalse(greeting.isFinishing());
        // Two permissions are asked for: both granted keeps the greeting, and one of the two
        // denied closes it.
        greeting.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {granted, granted});
        assertFalse(greeting.isFinishing());
        greeting.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {granted, PackageManager.PERMISSION_DENIED});
        assertTrue(greeting.isFinishing());
    }

    @Test
    public void densityBucketsIncludeTheirLowerBoundaryAndScreenSizeIsTheDiagonal() {
        MainActivity greeting = launch();
        FliperActivityFront front = new FliperActivityFront();
        // Each bucket starts at its own value: 1.49 is still MDPI while 1.5 is HDPI, and 2.625
        // stays XHDPI until 3.
        float[] densities = {0.75f, 1f, 1.49f, 1.5f, 2f, 2.625f, 3f, 3.5f, 4f, 4.5f};
        String[] buckets = {"LDPI", "MDPI", "MDPI", "HDPI", "XHDPI", "XHDPI", "XXHDPI", "XXHDPI", "XXXHDPI", "XXXHDPI"};
        for (int i = 0; i < densities.length; i++) {
            // The density is set on the live display metrics, and both helpers must give the same
            // bucket for it.
            greeting.getResources().getDisplayMetrics().density = densities[i];
            assertEquals(buckets[i], MainActivity.getDeviceDensity(greeting));
            assertEquals(buckets[i], front.getDeviceDensity(greeting));
        }
        // 320 x 470 pixels at 160 dpi: 2 by 2.94 inches.
        assertEquals("3.6", MainActivity.getDevicePhysicalScreenSize(greeting));
        // The diagonal is √(2² + 2.94²) ≈ 3.55, given to one decimal as 3.6 by both helpers.
        assertEquals("3.6", front.getDevicePhysicalScreenSize(greeting));
    }
}
