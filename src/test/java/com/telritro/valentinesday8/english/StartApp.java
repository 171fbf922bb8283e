package com.telritro.valentinesday8.english;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in its host, Robolectric: the launcher, then the screen it opens. Prints what the
 * greeting shows and saves it as target/greeting.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.ToastWithView.class, Host.Microphone.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.telritro.valentinesday8.english");
        Activity launcher = Robolectric.buildActivity(VerificationCardID.class, launch).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity greeting = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        System.out.println("Screen: " + greeting.getClass().getSimpleName());
        System.out.println("To: " + MainActivity.To.getText());
        System.out.println("Hint: " + MainActivity.From.getText());
        System.out.println("Music playing: " + MainActivity.vd_sound.isPlaying()
                + ", toggle: " + MainActivity.toggleBmain.getText());

        View screen = greeting.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/greeting.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/greeting.png");
    }
}
