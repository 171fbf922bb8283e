package com.telritro.valentinesday8.english;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Opened by the settings item of the blowing screen: a short text about the app.
 */
public class AboutActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView aboutText = new TextView(this);
        aboutText.setText(R.string.about_text);
        setContentView(aboutText);
    }
}
