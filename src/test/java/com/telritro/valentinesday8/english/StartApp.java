package com.telritro.valentinesday8.english;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric: the launcher, then the screen it opens. Prints what the
 * greeting shows and saves it as target/greeting.png. Run: mvn test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity greeting = launch();
        idle(2000);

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
