package com.telritro.valentinesday8.english;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * The card: shows FliperActivityFront, and a tap on the card flips it to FliperActivityBack and
 * back. The card's music loops from the start; the front's toggle switches it.
 */
public class FliperActivityMain extends FragmentActivity {

    /**
     * "FRONT" or "BACK"; FliperActivityBack reads it when its delayed slide-in fires.
     */
    public static String currentSide = "FRONT";

    public static void switchSoundON() {
        MainActivity.vd_sound.start();
        MainActivity.vd_sound.setLooping(true);
    }

    public static void switchSoundOFF() {
        MainActivity.vd_sound.pause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The player is static and may still belong to an earlier screen, so it is released first.
        if (MainActivity.vd_sound != null) {
            MainActivity.vd_sound.release();
        }
        MainActivity.vd_sound = MediaPlayer.create(this, R.raw.music);
        switchSoundON();

        currentSide = "FRONT";
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FliperActivityFront()).commitNow();

        findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                flipCard();
            }
        });
    }

    void flipCard() {
        if (currentSide.equals("FRONT")) {
            currentSide = "BACK";
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new FliperActivityBack()).commitNow();
            // The back's view exists once commitNow returns.
            FliperActivityBack.RunAnimationCombineBack();
        } else {
            currentSide = "FRONT";
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new FliperActivityFront()).commitNow();
            FliperActivityFront.toggleBfliperF1.setChecked(MainActivity.vd_sound.isPlaying());
        }
    }
}
