package com.telritro.valentinesday8.english;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Launcher. On the first start it stores the card that ships with the app the way MainActivity
 * reads it: each "mykey..." preference holds the key under which its value is stored. Then it
 * opens the greeting and finishes; later starts store nothing.
 */
public class VerificationCardID extends Activity {

    public static String getPref(String keyString, Context context) {
        return MainActivity.getPref(keyString, context);
    }

    public static void putPref(String keyString, String value, Context context) {
        MainActivity.putPref(keyString, value, context);
    }

    // Kept like the strings: one preferences file per key. An absent value comes back as false.
    public static boolean getBoolPref(String keyString, Context context) {
        SharedPreferences settings = context.getSharedPreferences(keyString, Context.MODE_PRIVATE);
        return settings.getBoolean(keyString, false);
    }

    public static void putBoolPref(String keyString, boolean value, Context context) {
        SharedPreferences settings = context.getSharedPreferences(keyString, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(keyString, value);
        editor.apply();
    }

    private void storeCardValue(String keyOfKey, String valueKey, String value) {
        putPref(keyOfKey, valueKey, getApplicationContext());
        putPref(valueKey, value, getApplicationContext());
    }

    // The photo and the recorded message are kept as Base64 text, as MainActivity and
    // FliperActivityFront decode them.
    private String rawResourceAsBase64(int resId) throws IOException {
        InputStream in = getResources().openRawResource(resId);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        in.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getPref("myAppCode", getApplicationContext()).equals("")) {
            try {
                storeCardValue("mykeyToName", "cardToName", getString(R.string.card_to_name));
                storeCardValue("mykeyFromName", "cardFromName", getString(R.string.card_from_name));
                storeCardValue("mykeyMessage", "cardMessage", getString(R.string.card_message));
                storeCardValue("mykeyImage", "cardImage", rawResourceAsBase64(R.raw.card_photo));
                storeCardValue("mykeyRecordMessage", "cardRecordMessage", rawResourceAsBase64(R.raw.card_message));
                storeCardValue("mykeyColorMsgHex", "cardColorMsgHex", getString(R.string.card_color_hex));
                // Written last, so a start that failed part way stores the card again.
                storeCardValue("myAppCode", "cardAppCode", getString(R.string.card_app_code));
            } catch (IOException e) {
                throw new IllegalStateException("The shipped card could not be read", e);
            }
        }

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
