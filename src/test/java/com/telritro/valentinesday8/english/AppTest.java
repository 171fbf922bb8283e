/*
 * Base for the app's Robolectric tests: it drives the screens as a user would and hands each test
 * the activity it needs. Each helper builds on the one before (launch, then blowScreen, then
 * card), and follow checks every hop by the intent that the last activity started. The app keeps
 * its players and views in static fields, so these hold the state of the latest screen built.
 * Host.start resets the network flag and the microphone before every test.
 */
package com.telritro.valentinesday8.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Goes through the app as a user does: the launcher, Click Me, a blow, Next. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.ToastWithView.class, Host.Microphone.class, Host.Player.class})
public abstract class AppTest {

    // The recorder's top reading; SoundMeter scales it to 32767 / 2700 ≈ 12.1, above the win
    // threshold of 8.
    static final int LOUD = 32767;

    final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startHost() {
        Host.start();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Fails unless next is the activity that from started last; then builds next with that same
    // intent and runs it through create, start and resume.
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup();
    }

    /** A stored card value, found through the key that its "mykey..." preference holds. */
    void putCardValue(String keyOfKey, String value) {
        MainActivity.putPref(MainActivity.getPref(keyOfKey, app), value, app);
    }

    MainActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(VerificationCardID.class, launch).setup().get();
        assertTrue(launcher.isFinishing());
        return follow(launcher, MainActivity.class).get();
    }

    ActivityController<InteractionActivity> blowScreen() {
        MainActivity greeting = launch();
        greeting.findViewById(R.id.clickButton).performClick();
        return follow(greeting, InteractionActivity.class);
    }

    // The value holds until it is set again; the 300 ms of looper time let work scheduled on the
    // main thread read it.
    static void blow(int amplitude) {
        Host.Microphone.maxAmplitude = amplitude;
        idle(300);
    }

    FliperActivityMain card() {
        InteractionActivity blowing = blowScreen().get();
        blow(LOUD);
        blowing.findViewById(R.id.nextBtn1).performClick();
        return follow(blowing, FliperActivityMain.class).get();
    }
}
