/*
 * Covers the card reached after a win: what the front shows, how its photo scales with screen
 * density, flipping by taps on the content view, the front's music toggle and the colour match of
 * ColorTouchAreas. Each test builds a fresh card through the greeting and the blowing screen, so
 * the music player and the front's toggle are those of the latest card.
 */
package com.telritro.valentinesday8.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class CardTest extends AppTest {

    static String text(FliperActivityMain card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    static Bitmap photo(FliperActivityMain card) {
        // The photo is the background of this layout, so its bitmap size shows the scaling.
        return ((BitmapDrawable) card.findViewById(R.id.combineLayoutUnselected).getBackground()).getBitmap();
    }

    @Test
    public void theFrontShowsTheCardInItsColourOrTheDefault() {
        FliperActivityMain card = card();
        assertEquals("Emma", text(card, R.id.name));
        assertEquals("Liam", text(card, R.id.from));
        assertEquals(new String(Character.toChars(0x1F48F)) + "Happy Valentine's Day!"
                + new String(Character.toChars(0x1F498)), text(card, R.id.kissMsg));
        assertEquals(app.getString(R.string.card_message), text(card, R.id.message));
        assertEquals(Color.parseColor("#4A148C"), ((TextView) card.findViewById(R.id.name)).getCurrentTextColor());
        // With no density qualifier the photo comes out 480 by 320 pixels.
        assertEquals(480, photo(card).getWidth());
        assertEquals(320, photo(card).getHeight());

        // With the stored colour emptied, the message falls back to #8B0000.
        putCardValue("mykeyColorMsgHex", "");
        card = card();
        assertEquals(Color.parseColor("#8B0000"), ((TextView) card.findViewById(R.id.message)).getCurrentTextColor());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void thePhotoIsScaledForTheDensity() {
        FliperActivityMain card = card();
        // xxhdpi scales by 3: 480 × 3 = 1440 and 320 × 3 = 960.
        assertEquals(1440, photo(card).getWidth());
        assertEquals(960, photo(card).getHeight());
    }

    @Test
    public void aTapFlipsTheCardAndTheBackImageSlidesInOnlyOnTheBack() {
        FliperActivityMain card = card();
        View content = card.findViewById(android.R.id.content);
        content.performClick();
        assertEquals("BACK", FliperActivityMain.currentSide);
        assertEquals(View.VISIBLE, card.findViewById(R.id.backImageSelected).getVisibility());
        assertFalse(FliperActivityBack.backImageAnimation.hasStarted());
        // The back image slides in from a delayed task, and 6 s of looper time let it fire.
        idle(6000);
        assertTrue(FliperActivityBack.backImageAnimation.hasStarted());

        content.performClick();
        assertEquals("FRONT", FliperActivityMain.currentSide);
        assertEquals("Emma", text(card, R.id.name));

        // Two quick taps show a new back and leave it again; when its delayed slide-in fires,
        // currentSide reads FRONT, so the animation stays unstarted.
        content.performClick();
        content.performClick();
        idle(6000);
        assertFalse(FliperActivityBack.backImageAnimation.hasStarted());
    }

    @Test
    public void theFrontToggleSwitchesTheCardsMusic() {
        card();
        assertTrue(MainActivity.vd_sound.isPlaying());
        assertTrue(MainActivity.vd_sound.isLooping());
        FliperActivityFront.toggleBfliperF1.performClick();
        assertFalse(MainActivity.vd_sound.isPlaying());
        FliperActivityFront.toggleBfliperF1.performClick();
        assertTrue(MainActivity.vd_sound.isPlaying());
    }

    @Test
    public void closeMatchComparesRedGreenAndBlueWithinTheTolerance() {
        ColorTouchAreas areas = new ColorTouchAreas();
        // Alpha is ignored, and a difference of exactly 10 in every channel still matches; 11 in
        // any one of red, green or blue fails.
        assertTrue(areas.closeMatch(Color.argb(0, 100, 100, 100), Color.argb(255, 110, 90, 110), 10));
        assertFalse(areas.closeMatch(Color.rgb(100, 100, 100), Color.rgb(111, 100, 100), 10));
        assertFalse(areas.closeMatch(Color.rgb(100, 100, 100), Color.rgb(100, 89, 100), 10));
        assertFalse(areas.closeMatch(Color.rgb(100, 100, 100), Color.rgb(100, 100, 111), 10));
    }
}
