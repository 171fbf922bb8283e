/*
 * Covers the blowing screen reached through the greeting's Click Me: the hint and names on
 * opening, the win that a loud enough blow gives once, the back key, Next, the menu, losing the
 * network and the one-time removal of a downloaded app file. Amplitudes are set through
 * Host.Microphone, and time moves on only through idle, so sounds end after Host.SOUND_MS.
 */
package com.telritro.valentinesday8.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class BlowingTest extends AppTest {

    /**
     * The hint ends with the receiver's name as this screen shows it, "Emma", though the greeting
     * shows the full stored name.
     */
    String hint() {
        return app.getString(R.string.toast_back_btn_text1) + " Emma!";
    }

    @Test
    public void opensWithTheHintAndTheSendersName() {
        InteractionActivity blowing = blowScreen().get();
        assertEquals(hint(), ShadowToast.getTextOfLatestToast());
        assertEquals("Liam", ((TextView) blowing.findViewById(R.id.fromPersonText)).getText().toString());
        assertEquals(View.VISIBLE, blowing.findViewById(R.id.gifViewImage).getVisibility());
        assertFalse(blowing.getActionBar().isShowing());
    }

    @Test
    public void blowingAbove8WinsOnce() {
        InteractionActivity blowing = blowScreen().get();
        // 21600 / 2700 is exactly 8.0, which is not above the threshold, so Next stays hidden.
        blow(21600);
        assertEquals(View.INVISIBLE, blowing.findViewById(R.id.nextBtn1).getVisibility());

        blow(LOUD);
        assertTrue(blowing.getActionBar().isShowing());
        assertEquals("Happy Valentine's Day Emma!", blowing.getActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, blowing.findViewById(R.id.nextBtn1).getVisibility());
        assertTrue(InteractionActivity.sound_win_game.isPlaying());
        // The win sound plays over the paused card track; once it ends after Host.SOUND_MS, the
        // track comes back looping and the toggle is checked.
        MediaPlayer track = MainActivity.vd_sound;
        assertFalse(track.isPlaying());

        idle(Host.SOUND_MS);
        assertTrue(track.isPlaying());
        assertTrue(track.isLooping());
        assertTrue(InteractionActivity.toggleBsubMain.isChecked());
        // A second loud blow must not win again: the same player object is still in place, so no
        // new player was created.
        blow(LOUD);
        assertSame(track, MainActivity.vd_sound);

        // A phone's player refuses a start() that its state doesn't allow.
        shadowOf(track).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Volume down pauses the track; switching the toggle off and on again must start it from
        // that paused state.
        blowing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(track.isPlaying());
        InteractionActivity.toggleBsubMain.performClick();
        InteractionActivity.toggleBsubMain.performClick();
        assertTrue(track.isPlaying());
    }

    @Test
    public void backOnlyHintsUntilTheWinThenReturnsToTheGreeting() {
        InteractionActivity blowing = blowScreen().get();
        // Cleared so that the toast checked next comes from the back key and not from the one
        // shown on opening.
        ShadowToast.reset();
        blowing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(hint(), ShadowToast.getTextOfLatestToast());
        assertFalse(blowing.isFinishing());

        blow(LOUD);
        blowing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(blowing.isFinishing());
        // The ads, every 40 s, end with the screen.
        idle(40000);
        // A repeating ad task still alive would sit up to 40 s ahead; a last task within a second
        // of now means none is left.
        long lastTask = shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis();
        assertTrue(lastTask < SystemClock.uptimeMillis() + 1000);
        follow(blowing, MainActivity.class);
    }

    @Test
    public void nextOpensTheCard() {
        InteractionActivity blowing = blowScreen().get();
        blow(LOUD);
        blowing.findViewById(R.id.nextBtn1).performClick();
        assertTrue(blowing.isFinishing());
        follow(blowing, FliperActivityMain.class);
    }

    @Test
    public void theMenuSharesAndOpensAboutWithItsText() {
        InteractionActivity blowing = blowScreen().get();
        shadowOf(blowing).clickMenuItem(R.id.action_share);
        // The share goes through a chooser, whose EXTRA_INTENT carries the send intent with the
        // subject and the text.
        Intent chooser = shadowOf(blowing).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.app_name_for_apk), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // One newline before the first share string, a blank line between the two and after the
        // second.
        assertEquals("\n" + app.getString(R.string.share_1) + "\n\n" + app.getString(R.string.share_2) + "\n\n",
                send.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(blowing).clickMenuItem(R.id.action_settings);
        assertTrue(blowing.isFinishing());
        AboutActivity about = follow(blowing, AboutActivity.class).get();
        ViewGroup content = about.findViewById(android.R.id.content);
        assertEquals(app.getString(R.string.about_text), ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void offlineTheMusicStopsUntilAResumeWithAConnection() {
        ActivityController<InteractionActivity> controller = blowScreen();
        // Going offline shows only at the next resume, which is why the screen is paused and
        // resumed.
        Host.online(false);
        controller.pause().resume();
        assertEquals(app.getString(R.string.network_is_not_available), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, InteractionActivity.toggleBsubMain.getVisibility());
        assertFalse(MainActivity.vd_sound.isPlaying());
        // With true as the default here, this passes only if the screen wrote false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("networkConnectionIsAvailable", true));

        Host.online(true);
        controller.pause().resume();
        assertEquals(View.VISIBLE, InteractionActivity.toggleBsubMain.getVisibility());
        assertTrue(MainActivity.vd_sound.isPlaying());
    }

    @Test
    public void theDownloadedAppFileIsDeletedOnce() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Only the file with this name in a subfolder of Downloads is removed; Other.apk beside it
        // stays.
        File apk = new File(downloads, "cards/ValentineCard.apk");
        File other = new File(downloads, "Other.apk");
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile() && other.createNewFile());
        blowScreen();
        assertFalse(apk.exists());
        assertTrue(other.exists());

        // Recreated after the first removal, the file survives a second visit, so the removal
        // happens once.
        apk.createNewFile();
        blowScreen();
        assertTrue(apk.exists());
    }
}
