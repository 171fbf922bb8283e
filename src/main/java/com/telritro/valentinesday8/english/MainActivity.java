/*
 * Shows a stored greeting card and plays its recorded voice message when the phone is shaken.
 * onCreate reads each greeting value through two preference lookups. If a recipient key exists and
 * the connection and app-code test passes, it starts looping music, heart animations and
 * accelerometer listening, and sizes views by display density bucket. A strong shake decodes the
 * Base64 recording into a cache file and plays it; on completion the music returns, Click Me
 * appears and ads are scheduled. The flags canRecord and recordingActive tie the sensor, player
 * and pause/resume handlers together, and a null mShaker marks a screen never set up.
 */
package com.telritro.valentinesday8.english;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Greeting values live in static fields so the static getters below can hand them out without an
 * instance; each onCreate overwrites them with what it reads from the preferences.
 */
public class MainActivity extends Activity {

    /**
     * Background container; messageRecordPlaying swaps its drawable when the recorded message
     * starts.
     */
    RelativeLayout rootLayout;

    /**
     * heartIcon1 to heartIcon4 are bound to the heart views (heartIcon1 to R.id.heart0, heartIcon4
     * to R.id.heart1) and animate from the start; heartIcon5 to heartIcon8 are bound to the smoke
     * views and only become visible when the recording plays.
     */
    ImageView heartIcon1;
    ImageView heartIcon2;
    ImageView heartIcon3;
    ImageView heartIcon4;
    ImageView heartIcon5;
    ImageView heartIcon6;
    ImageView heartIcon7;
    ImageView heartIcon8;
    /**
     * Each animation is loaded once in onCreate and some run on several views: flashAnim on
     * heartIcon2 and heartIcon6, bounceAnim on heartIcon3 and heartIcon7, clickPulseAnim on
     * heartIcon1 and clickMe. An Animation object holds its own timing, so cancel() or reset()
     * acts on it wherever it is running.
     */
    Animation heartBeatAnim;
    Animation clickPulseAnim;
    Animation textRevealAnim;
    Animation shakeAnim;
    Animation flashAnim;
    Animation bounceAnim;
    Animation dropAnim;
    Animation fadeAnim;
    Animation spinAnim;
    GifViewImage1 gifView;
    Animation toggleAnim;
    Animation zoomAnim;
    Animation slideAnim;
    Animation pulseAnim;
    private Button closeBtn;
    Button clickMe;
    /**
     * Static, so From and To refer to the views of the last instance that ran the setup branch of
     * onCreate; they stay null until then and the error branch never assigns them.
     */
    public static TextView From;
    public static TextView To;
    /**
     * Checked means the background music is playing; every path that pauses vd_sound also unchecks
     * it, and onResume and the completion listener check it again when the music restarts.
     */
    static public ToggleButton toggleBmain;
    public CharSequence screenDensity;
    /**
     * Taken from To in onCreate with its width forced to MATCH_PARENT; messageRecordPlaying later
     * rewrites its rules to move the name from the bottom to the centre.
     */
    RelativeLayout.LayoutParams toLayoutParams;

    /**
     * Caches filled by the static display helpers; each call overwrites them with the latest
     * measurement.
     */
    public static String theDensity;
    public static int heightScreen;
    public static int widthScreen;

    /**
     * vd_sound is the looping background music, vd_record plays the decoded voice message, and
     * button_push is the click sound for the two buttons.
     */
    public static MediaPlayer vd_sound;
    public static MediaPlayer vd_record;
    public static MediaPlayer button_push;
    /**
     * True from the moment the recording starts until its completion listener runs. Compared with
     * vd_record.isPlaying(), it tells a paused message (flag true, not playing) apart from no
     * message at all (both false).
     */
    boolean recordingActive = false;
    boolean messageFinished = false;
    /**
     * Cleared while a recording is starting or playing so repeated shakes do nothing; set again on
     * completion or when the recording cannot be started.
     */
    boolean canRecord = true;

    /**
     * Greeting values from the second-level preference lookups in onCreate; an absent entry leaves
     * "". toNameValue is later truncated and trimmed, and toPersonDisplay holds its capitalized
     * form.
     */
    static String toNameValue;
    static String fromPersonName;
    static String messageValue;
    static String imageValue;
    static String recordMessageValue;
    static String msgColorHex;
    static String appCodeValue;
    static String toPersonDisplay;
    /**
     * Cleared by the first accepted shake; the delayed task in onCreate reads it so the flash on
     * heartIcon2 does not start once the recording has taken over.
     */
    boolean shakeEnabled = true;

    /**
     * Names of the preference entries that hold the greeting values; each is itself read from a
     * fixed first-level entry in onCreate.
     */
    String toNameKey;
    String fromNameKey;
    String messageKey;
    String imageKey;
    String recordKey;
    String colorKey;
    String appCodeKey;
    /**
     * Set only by the setup branch of onCreate. onPause, onResume and onKeyDown treat a null value
     * as a screen that was never set up and skip the players and the sensor.
     */
    private SensorManager mShaker;
    /**
     * Shake filter state: acelVal is the latest acceleration magnitude, acelLast the one before
     * it, and shake a decaying sum of their differences.
     */
    float acelVal;
    float shake;
    float acelLast;
    /**
     * Upper bound for the random color pick; the pick uses nextInt(colorCount + 1).
     */
    int colorCount = 19;
    /**
     * Twenty colors, indices 0 to 19. colorCount must stay one less than the array length so the
     * random index reaches the last entry without going past it.
     */
    String[] colorHexes = new String[]{"#008080", "#000080", "#FF0000", "#FFFFFF", "#00FFFF", "#C0C0C0", "#0000FF", "#808080",
            "#0000A0", "#000000", "#ADD8E6", "#FFA500", "#800080", "#A52A2A", "#FFFF00", "#800000", "#00FF00", "#008000", "#FF00FF",
            "#808000"};

    /**
     * The context must be an Activity, since it is cast to one to reach its WindowManager. The
     * height in pixels is stored in the static heightScreen and also returned.
     */
    public static int getDeviceHeightScreen(Context context) {
        Display mdisp = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point mdispSize = new Point();
        mdisp.getSize(mdispSize);
        heightScreen = mdispSize.y;

        return heightScreen;
    }

    /**
     * Same lookup as the height helper, storing and returning the width in pixels; an Activity
     * context is required.
     */
    public static int getDeviceWidthScreen(Context context) {
        Display mdisp = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point mdispSize = new Point();
        mdisp.getSize(mdispSize);
        widthScreen = mdispSize.x;

        return widthScreen;
    }

    /**
     * Maps the display density factor to a bucket name, stores it in theDensity and returns it.
     * The factor comes from the resources, not from dm. Each test is "at or above this step", with
     * a small tolerance for exact matches.
     */
    public static String getDeviceDensity(Context context) {
        DisplayMetrics dm = new DisplayMetrics();

        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        double density = context.getResources().getDisplayMetrics().density;

        int xxxhdpi = Double.compare(density, 4.0);
        int xxhdpi = Double.compare(density, 3.0);
        int xhdpi = Double.compare(density, 2.0);
        int hdpi = Double.compare(density, 1.5);
        int mdpi = Double.compare(density, 1.0);

        // Traced values: 4.0 or more gives XXXHDPI; 3.5 gives XXHDPI (above 3, below 4); 2.625
        // fails the first two tests and xhdpi > 0 gives XHDPI; 1.5 gives HDPI; 1.25 gives MDPI
        // (above 1, below 1.5); 0.75 is below 1 and falls through to LDPI.
        if ((Math.abs(density - 4.0) < 0.00000001f) || (xxxhdpi > 0))
            theDensity = "XXXHDPI";
        else if (((xxhdpi > 0) || (Math.abs(density - 3.0) < 0.00000001f)) && (xxxhdpi < 0))
            theDensity = "XXHDPI";
        else if ((xhdpi > 0) || (Math.abs(density - 2.0) < 0.00000001f))
            theDensity = "XHDPI";
        else if (((hdpi > 0) || (Math.abs(density - 1.5) < 0.00000001f)) && (xhdpi < 0))
            theDensity = "HDPI";
        else if (((mdpi > 0) || (Math.abs(density - 1.0) < 0.00000001f)) && (hdpi < 0))
            theDensity = "MDPI";
        else if (mdpi < 0)
            theDensity = "LDPI";

        return theDensity;
    }

    /**
     * Unicode code points; pass them to getEmojiByUnicode to get a displayable string.
     */
    public static int UniKissCouple = 0x1F48F;
    public static int UniCouple = 0x1F491;
    public static int UniKiss = 0x1F48B;
    public static int UniBeatingHeart = 0x1F493;
    public static int Uni2Hearts = 0x1F495;
    public static int UniArrowHeart = 0x1F498;
    public static int UniRibbonHeart = 0x1F49D;
    public static int UniTooManyHearts = 0x1F49E;
    public static int UniGrowingHeart = 0x1F497;
    public static int UniFaceLoved = 0x1F60D;
    public static int UniNoSign = 0x1F6AB;
    public static int UniFingerUp = 0x1F44D;

    /**
     * Font paths inside the app's assets folder, read with Typeface.createFromAsset; onCreate
     * applies Font2Other to both name views.
     */
    public static String FontInitial = "fonts/Love.ttf";
    public static String Font1Header = "fonts/METALORD.ttf";
    public static String Font2Other = "fonts/CONFN.ttf";
    public static String FontNames = "fonts/Marker.ttf";

    /**
     * Character.toChars turns a code point above 0xFFFF into a surrogate pair, so UniBeatingHeart
     * (0x1F493) gives a two-char String that displays as one symbol.
     */
    public static String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));

    }

    public static String getPref(String keyString, Context context) {
        // Each key lives in its own preferences file named after the key, opened with
        // MODE_PRIVATE. An absent value comes back as "".
        SharedPreferences settings = context.getSharedPreferences(keyString, Context.MODE_PRIVATE);
        return settings.getString(keyString, "");
    }

    /**
     * Returns null unless onCreate ran its setup branch with both the recipient and sender keys
     * present, since only that path builds the capitalized name.
     */
    public static String getVariableToPerson() {
        return toPersonDisplay;
    }

    /**
     * The sender name as stored, cut to 16 characters by onCreate but not trimmed or capitalized.
     */
    public static String getVariableFromPerson() {
        return fromPersonName;
    }

    // Get Variable Value //
    public static String getVariableMessage() {
        return messageValue;
    }

    public static String getVariableRecordMessage() {
        return recordMessageValue;
    }

    public static String getVariableImage() {
        return imageValue;
    }

    public static String getVariableMsgColorHex() {
        return msgColorHex;
    }

    public static String getVariableAppCode() {
        // Returns the last four characters, e.g. "ABCD1234" gives "1234"; a shorter code, such as
        // the empty one before a card is stored, comes back whole. appCodeValue must be non-null.
        return appCodeValue.substring(Math.max(0, appCodeValue.length() - 4));
    }

    /**
     * Converts density-independent pixels to whole pixels; the cast to int drops the fraction
     * before the value is widened back to float. At density 2.625, 30 dp is 78.75 px and comes
     * back as 78.0.
     */
    public float convertDpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Writes into a preferences file named after the key, matching getPref. apply() updates the
     * in-memory value at once and writes to disk in the background, so a getPref right after it
     * already sees the new value.
     */
    public static void putPref(String keyString, String value, Context context) {

        SharedPreferences settings = context.getSharedPreferences(keyString, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(keyString, value);
        editor.apply();
    }

    // Is Internet connected?
    public boolean isInternetWorking() {
        // Counts the device as online only when a request to the fixed URL ends with HTTP 200; any
        // other status or an IOException gives false. It blocks the calling thread for up to the
        // 10 s connect timeout, and the conditions in this class call it again and again, each
        // call a fresh request.
        boolean success = false;
        try {
            URL url = new URL("https://google.com");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.connect();
            success = connection.getResponseCode() == 200;
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }

    // HIDE THE KEYBOARD//

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a touch down outside the focused text field, drops its focus and hides the soft
        // keyboard; touches inside the field leave the keyboard up.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);

                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the touched view still receives it after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(event);
    }

    ///// ADS SEGMENT ///////
    private String appCode;
    private InterstitialAd interstitial;
    private AdView mAdBnr1;
    private String testDeviceEnable;

    /**
     * Creates the interstitial, binds the banner view, and loads both only when the last four
     * characters of the stored code equal the appCodeStarts string. Once the interstitial has
     * loaded, its listener shows it at once. Called from the delayed task in showAdsRecursive.
     */
    public void displayAds() {

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
        mAdBnr1 = (AdView) findViewById(R.id.adBnr1);

        appCode = getVariableAppCode();
        testDeviceEnable = getString(R.string.activateTestDevice);
        // With the activateTestDevice string set to YES, the request names the emulator and one
        // device as test devices; otherwise a plain request is built. Both branches load the same
        // two ads under the same code check.
        if (testDeviceEnable.equals("YES")) {
            AdRequest adRequest1 =
                    new AdRequest.Builder()
                            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                            .addTestDevice("YOUR_TEST_DEVICE_ID")
                            .build();
            if (appCode.equals(getString(R.string.appCodeStarts))) {
                mAdBnr1.loadAd(adRequest1);
                interstitial.loadAd(adRequest1);
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Call displayInterstitial() function
                        displayInterstitial();
                    }
                });
            }
        } else {

            // DISPLAY ADBANNER AND INTERSTITIAL ADS FULL SCREEN //

            AdRequest adRequest =
                    new AdRequest.Builder()
                            .build();
            if (appCode.equals(getString(R.string.appCodeStarts))) {
                mAdBnr1.loadAd(adRequest);
                interstitial.loadAd(adRequest);
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Call displayInterstitial() function
                        displayInterstitial();
                    }
                });
            }
        }
    }

    // Interstitial Ad //
    public void displayInterstitial() {
        // Showing is skipped when the interstitial has not finished loading, so calling this early
        // has no effect.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    // Loads the ads after a delay //
    public void showAdsRecursive() {

        // Runs displayAds once after six seconds, unless the greeting has finished by then, and does
        // not reschedule itself.
        Handler adsHandler = new Handler();
        adsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // clickMe calls finish() before scheduling this task, so isFinishing() is already
                // true when it runs and no ads load from that call.
                if (!isFinishing()) displayAds();
            }
        }, 6000);
    }

    // Reveal To: person animation
    public void RunAnimationCombine() {
        // Load the ANIMATION
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.heartbeat);

        // A fresh heartbeat animation is loaded on every call; clearing To first makes it restart
        // from the beginning even if an earlier one is still running.
        myAnim.reset();
        To.clearAnimation();
        To.startAnimation(myAnim);
    }

    // Send the app to the background on Back and pause the sounds //
    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back with no repeat moves the whole task to the background instead of finishing, pauses
        // both players and unchecks the toggle. It returns true so the platform does not also
        // handle the key. Other keys go to the default handling.
        boolean superResult = true;

        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            moveTaskToBack(true);
            // No players to pause when onCreate set nothing up (no stored name, or the error).
            if (mShaker == null) return superResult;

            // The three alternatives together cover every case except offline with a matching app
            // code, in which nothing is paused; each isInternetWorking() call is a separate
            // network request, so the answers can differ between calls.
            if ((isInternetWorking()) && (getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {
                vd_sound.pause();
                vd_record.pause();
                if (toggleBmain.isChecked()) {
                    toggleBmain.setChecked(!toggleBmain.isChecked());
                }
            } else if ((!isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {

                vd_sound.pause();
                vd_record.pause();
                if (toggleBmain.isChecked()) {
                    toggleBmain.setChecked(!toggleBmain.isChecked());
                }
            } else if ((isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {

                vd_sound.pause();
                vd_record.pause();
                if (toggleBmain.isChecked()) {
                    toggleBmain.setChecked(!toggleBmain.isChecked());
                }
            }
        } else {
            // Every key except a first Back press goes to the platform's own handling, and its
            // result is returned.
            superResult = super.onKeyDown(keyCode, event);
        }
        return superResult;
    }

    // On Pause Event //
    @Override
    protected void onPause() {
        // Only the banner is paused when onCreate set nothing up (no stored name, or the error).
        if (mShaker == null) {
            // super.onPause() runs on every path, because the platform throws if an onPause
            // override returns without calling it.
            super.onPause();
            if (mAdBnr1 != null) {
                mAdBnr1.pause();
            }
            return;
        }

        // From Lollipop the first of this app's tasks is inspected, and before it the top running
        // task. On both sides the "other app in front" and "this app in front" branches pause the
        // players and uncheck the toggle under the same condition chain as onKeyDown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Context context = getApplicationContext();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();

            if (!appTasks.isEmpty()) {
                ActivityManager.AppTask topTask = appTasks.get(0); // at 0 index will be current running task
                ActivityManager.RecentTaskInfo recentTask = topTask.getTaskInfo();
                if (!recentTask.equals(context.getPackageName())) {

                    if ((isInternetWorking()) && (getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {

                        vd_sound.pause();
                        vd_record.pause();
                        if (toggleBmain.isChecked()) {
                            toggleBmain.setChecked(!toggleBmain.isChecked());
                        }
                    } else if ((!isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {

                        vd_sound.pause();
                        vd_record.pause();
                        if (toggleBmain.isChecked()) {
                            toggleBmain.setChecked(!toggleBmain.isChecked());
                        }
                    } else if ((isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {

                        vd_sound.pause();
                        vd_record.pause();
                        if (toggleBmain.isChecked()) {
                            toggleBmain.setChecked(!toggleBmain.isChecked());
                        }
                    }

                } else {

                    if ((isInternetWorking()) && (getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {
                        vd_sound.pause();
                        vd_record.pause();
                        if (toggleBmain.isChecked()) {
                            toggleBmain.setChecked(!toggleBmain.isChecked());
                        }
                    } else if ((!isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {

                        vd_sound.pause();
                        vd_record.pause();
                        if (toggleBmain.isChecked()) {
                            toggleBmain.setChecked(!toggleBmain.isChecked());
                        }
                    } else if ((isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {

                        vd_sound.pause();
                        vd_record.pause();
                        if (toggleBmain.isChecked()) {
                            toggleBmain.setChecked(!toggleBmain.isChecked());
                        }
                    }
                }
            }
            // The accelerometer listener is removed under the same condition chain that onResume
            // uses to register it again, so shakes are not handled while the screen is paused.
            super.onPause();
            if ((isInternetWorking()) && (getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {

                mShaker.unregisterListener(sensorListener);
            } else if ((!isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {

                mShaker.unregisterListener(sensorListener);
            } else if ((isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {

                mShaker.unregisterListener(sensorListener);
            }
            // Ads //
            if (mAdBnr1 != null) {
                mAdBnr1.pause();
            }
        } else {
            // Pre-Lollipop path: getRunningTasks(1) returns the top task, whose package is
            // compared with this app's package; both outcomes then run the same pausing steps.
            Context context = getApplicationContext();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);

            if (!taskInfo.isEmpty()) {

                ComponentName componentInfo = taskInfo.get(0).topActivity;
                String packageName = componentInfo.getPackageName();

                if (!packageName.equals(context.getPackageName())) {
                    if ((isInternetWorking()) && (getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {

                        vd_sound.pause();
                        vd_record.pause();
                        if (toggleBmain.isChecked()) {
                            toggleBmain.setChecked(!toggleBmain.isChecked());
                        }
                    } else if ((!isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {

                        vd_sound.pause();
                        vd_record.pause();
                        if (toggleBmain.isChecked()) {
                            toggleBmain.setChecked(!toggleBmain.isChecked());
                        }
                    } else if ((isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {

                        vd_sound.pause();
                        vd_record.pause();
                        if (toggleBmain.isChecked()) {
                            toggleBmain.setChecked(!toggleBmain.isChecked());
                        }
                    }

                } else {

                    if ((isInternetWorking()) && (getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {

                        vd_sound.pause();
                        vd_record.pause();
                        if (toggleBmain.isChecked()) {
                            toggleBmain.setChecked(!toggleBmain.isChecked());
                        }
                    } else if ((!isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {

                        vd_sound.pause();
                        vd_record.pause();
                        if (toggleBmain.isChecked()) {
                            toggleBmain.setChecked(!toggleBmain.isChecked());
                        }
                    } else if ((isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {

                        vd_sound.pause();
                        vd_record.pause();
                        if (toggleBmain.isChecked()) {
                            toggleBmain.setChecked(!toggleBmain.isChecked());
                        }
                    }
                }
            }

            super.onPause();

            if ((isInternetWorking()) && (getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {

                mShaker.unregisterListener(sensorListener);
            } else if ((!isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {

                mShaker.unregisterListener(sensorListener);
            } else if ((isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {

                mShaker.unregisterListener(sensorListener);
            }
            // Ads //
            if (mAdBnr1 != null) {
                mAdBnr1.pause();
            }
        }
    }

    /**
     * Set from the answer to the request made in onCreate; both start false, so a denied or
     * missing answer for either permission ends the activity.
     */
    private boolean permissionToRecordAccepted = false;
    private boolean permissionToWriteAccepted = false;
    /**
     * The order matters: onRequestPermissionsResult reads grantResults[0] as microphone and
     * grantResults[1] as storage.
     */
    private String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 200 matches the requestPermissions call in onCreate. The finish() checks below run
        // for any code, using whatever the flags last held.
        switch (requestCode) {
            case 200:
                // An interrupted request gives no results; the request of the next onCreate decides.
                if (grantResults.length < 2) return;
                permissionToRecordAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                permissionToWriteAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                break;
        }
        if (!permissionToRecordAccepted) finish();
        if (!permissionToWriteAccepted) finish();

    }

    public void messageRecordPlaying() {
        // Proceeds only when the player state matches the flag: idle with no message active, or
        // playing with one active. canRecord is cleared at once, so further shakes skip this
        // method until playback completes or fails to start.
        if (vd_record.isPlaying() == recordingActive) {

            canRecord = false;

            // The stored recording is Base64 text; it is decoded to raw audio bytes before being
            // written to a file the player can open.
            byte[] decodedBytes = Base64.decode(recordMessageValue, Base64.DEFAULT);

            try {
                // The same cache file is written again on each playback.
                final File tempMp3 = new File(getCacheDir(), "recordedMessage");
                // The cache file is only marked for removal when the JVM exits; each playback
                // overwrites it.
                tempMp3.deleteOnExit();
                FileOutputStream fos = new FileOutputStream(tempMp3);
                fos.write(decodedBytes);
                fos.close();

                // reset() returns the player to its idle state, which setDataSource requires;
                // without it a second playback of the same player would fail.
                vd_record.reset();
                FileInputStream fis = new FileInputStream(tempMp3);
                vd_record.setDataSource(fis.getFD());
                // The stream can be closed once setDataSource has taken the descriptor, and
                // prepare() below still reads the file.
                fis.close();

                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // Sets the music stream to index 20 with flag 0, so no volume panel appears,
                // before the message starts.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
                // prepare() blocks until the file is ready; a bad or unreadable file throws
                // IOException and lands in the catch below.
                vd_record.prepare();
                vd_record.start();

                // Hide the gif, the hearts and stop their animations //

                gifView.setVisibility(View.INVISIBLE);
                heartIcon1.clearAnimation();
                clickPulseAnim.cancel();
                clickPulseAnim.reset();
                heartIcon1.setVisibility(View.INVISIBLE);

                // Clean animation

                heartIcon2.clearAnimation();
                flashAnim.cancel();
                flashAnim.reset();
                heartIcon2.setVisibility(View.INVISIBLE);

                heartIcon3.clearAnimation();
                bounceAnim.cancel();
                bounceAnim.reset();
                heartIcon3.setVisibility(View.INVISIBLE);

                heartIcon4.clearAnimation();
                fadeAnim.cancel();
                fadeAnim.reset();
                heartIcon4.setVisibility(View.INVISIBLE);

                // Draw bombs/smokes //

                heartIcon5.setVisibility(View.VISIBLE);
                heartIcon5.startAnimation(spinAnim);

                heartIcon6.setVisibility(View.VISIBLE);
                heartIcon6.startAnimation(flashAnim);

                heartIcon7.setVisibility(View.VISIBLE);
                heartIcon7.startAnimation(bounceAnim);

                heartIcon8.setVisibility(View.VISIBLE);

                // Change To: text layout toLayoutParams //

                toLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                toLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                toLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                toLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.to);
                toLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, R.id.to);

                To.setLayoutParams(toLayoutParams);

                // Call Reveal To: animation //
                RunAnimationCombine();

                // Six seconds after the heartbeat reveal, the name gets the text reveal animation.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        To.startAnimation(textRevealAnim);

                    }
                }, 6000);
            } catch (IOException ex) {
                ex.printStackTrace();
                // The recording can't be played: the music goes on and the next shake tries again.
                canRecord = true;
                return;
            }


            // Reached only when the player started: the music is paused and the toggle unchecked
            // so that onResume and the completion listener see a consistent state.
            vd_sound.pause();
            if (toggleBmain.isChecked()) {

                toggleBmain.setChecked(!toggleBmain.isChecked());
            }

            rootLayout.setBackgroundResource(R.drawable.multisnow);

            // recordingActive is set only after start() succeeded, so a failed attempt leaves the
            // flag false and the next shake passes the entry check again.
            recordingActive = true;
            messageFinished = false;

            // Runs once the message ends. It restores both flags, restarts the music with the
            // toggle checked, shows the Click Me button and schedules ads; this is the only place
            // a successful playback gives canRecord back.
            vd_record.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {

                    canRecord = true;
                    recordingActive = false;
                    messageFinished = true;

                    if (!toggleBmain.isChecked()) {
                        toggleBmain.setChecked(true);
                    }
                    vd_sound.start();

                    // Wake up button to click enable

                    clickMe.setVisibility(View.VISIBLE);
                    clickMe.startAnimation(clickPulseAnim);

                    // Activate Ads //
                    showAdsRecursive();

                }
            });
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        //Remove title bar //
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Remove notification bar //
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // requestWindowFeature must come before setContentView, or the platform throws; the
        // fullscreen flag is set on the window before the content is attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The request is asynchronous: setup continues at once and onRequestPermissionsResult
            // ends the activity later if either permission is refused.
            requestPermissions(permissions, 200);
        }

        rootLayout = (RelativeLayout) findViewById(R.id.rl);
        /* get the Preference Variable Key*/
        toNameKey = MainActivity.getPref("mykeyToName", getApplicationContext());
        fromNameKey = MainActivity.getPref("mykeyFromName", getApplicationContext());
        messageKey = MainActivity.getPref("mykeyMessage", getApplicationContext());
        imageKey = MainActivity.getPref("mykeyImage", getApplicationContext());
        recordKey = MainActivity.getPref("mykeyRecordMessage", getApplicationContext());
        colorKey = MainActivity.getPref("mykeyColorMsgHex", getApplicationContext());
        appCodeKey = MainActivity.getPref("myAppCode", getApplicationContext());
                /*- Retrieve the value using its keys -*/
        toNameValue = MainActivity.getPref(toNameKey, getApplicationContext());
        fromPersonName = MainActivity.getPref(fromNameKey, getApplicationContext());
        messageValue = MainActivity.getPref(messageKey, getApplicationContext());
        imageValue = MainActivity.getPref(imageKey, getApplicationContext());
        recordMessageValue = MainActivity.getPref(recordKey, getApplicationContext());
        msgColorHex = MainActivity.getPref(colorKey, getApplicationContext());
        appCodeValue = MainActivity.getPref(appCodeKey, getApplicationContext());

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // Allows everything on this thread, including the network request in
            // isInternetWorking, which the platform's default policy would refuse on the main
            // thread; it must be set before the first call below.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // The three alternatives pass when a recipient key exists and the device is online or the
        // last four characters of the app code differ from appCodeStarts. Offline with a matching
        // code goes to the error branch; an empty key with any other combination sets nothing up.
        if (((isInternetWorking()) && (!toNameKey.equals("")) && (getVariableAppCode().equals(getString(R.string.appCodeStarts))))
                || ((isInternetWorking()) && (!toNameKey.equals("")) && (!getVariableAppCode().equals(getString(R.string.appCodeStarts))))
                || ((!isInternetWorking()) && (!toNameKey.equals("")) && (!getVariableAppCode().equals(getString(R.string.appCodeStarts))))) {

            /* Show Device Density if activateToast resource = YES*/

            if (getString(R.string.activateToast).equals("YES")) {
                // Debug aid driven by the activateToast string resource; it also fills theDensity
                // as a side effect.
                Toast.makeText(this, "DEVICE DENSITY= " + getDeviceDensity(this), Toast.LENGTH_LONG).show();
            }

            // Load the ANIMATIONS//

            toggleAnim = AnimationUtils.loadAnimation(this, R.anim.toggle_animation);// Toggle button animation.
            slideAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);// Slide look pulse animation.
            zoomAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
            pulseAnim = AnimationUtils.loadAnimation(this, R.anim.pulse);
            heartBeatAnim = AnimationUtils.loadAnimation(this, R.anim.heartbeat);
            clickPulseAnim = AnimationUtils.loadAnimation(this, R.anim.click_pulse);
            textRevealAnim = AnimationUtils.loadAnimation(this, R.anim.text_reveal); // Reveal To: text animation
            shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake); // Shake look animation.
            flashAnim = AnimationUtils.loadAnimation(this, R.anim.flash); // Flash ON and OFF animation.
            bounceAnim = AnimationUtils.loadAnimation(this, R.anim.bounce); // Bounce look animation.
            dropAnim = AnimationUtils.loadAnimation(this, R.anim.drop); // Drop look animation.
            fadeAnim = AnimationUtils.loadAnimation(this, R.anim.fade); // Fade ON and OFF animation.
            spinAnim = AnimationUtils.loadAnimation(this, R.anim.slow_spin); // Spin around animation.

            // GET LAYOUT RESOURCE ID //

            toggleBmain = (ToggleButton) findViewById(R.id.toggleButton_main);
            clickMe = (Button) findViewById(R.id.clickButton);
            closeBtn = (Button) findViewById(R.id.closeButton);
            gifView = (GifViewImage1) findViewById(R.id.gifView_main);
            heartIcon1 = (ImageView) findViewById(R.id.heart0);
            heartIcon2 = (ImageView) findViewById(R.id.heart2);
            heartIcon3 = (ImageView) findViewById(R.id.heart3);
            heartIcon4 = (ImageView) findViewById(R.id.heart1);
            heartIcon5 = (ImageView) findViewById(R.id.smoke_bomb3);
            heartIcon6 = (ImageView) findViewById(R.id.smoke_bomb1);
            heartIcon7 = (ImageView) findViewById(R.id.smoke_bomb2);
            heartIcon8 = (ImageView) findViewById(R.id.smoke_bomb);

            // RANDOM COLOR HEX FUNCTION //

            Random random = new Random();
            // With colorCount = 19 this is nextInt(20), giving 0..19, which covers every
            // entry of colorHexes.
            int randomColor = random.nextInt(colorCount + 1);

            To = (TextView) findViewById(R.id.to);
            From = (TextView) findViewById(R.id.from);

            // Instantiate the Typeface Font Type - from Assets Folder //

            Typeface font = Typeface.createFromAsset(getAssets(), Font2Other);

            To.setTypeface(font);
            // determine random color //
            To.setTextColor(Color.parseColor(colorHexes[randomColor]));

            // Call reveal text function
            RunAnimationCombine();

            From.setTypeface(font);

            // Instantiate the sound raw folder package //
            vd_sound = MediaPlayer.create(this, R.raw.music);

            // The background music starts and loops from creation; the toggle listener and
            // onResume start or pause it later.
            vd_sound.start();
            vd_sound.setLooping(true);
            button_push = MediaPlayer.create(this, R.raw.button);

            heartIcon1.startAnimation(clickPulseAnim);
            heartBeatAnim.reset();
            heartIcon2.clearAnimation();
            heartIcon2.startAnimation(heartBeatAnim);

            // Flash after a delay //
            Handler flashHandler = new Handler();
            // After six seconds heartIcon2 switches from the heartbeat to the flash animation,
            // unless a shake has already started the recording.
            flashHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (shakeEnabled) {
                        heartIcon2.startAnimation(flashAnim);
                    }
                }
            }, 6000);

            // Show status animations // execute each view for start the animation //
            heartIcon3.startAnimation(bounceAnim);
            heartIcon4.startAnimation(fadeAnim);

            // Instantiate MediaPlayer for recording //
            vd_record = new MediaPlayer(); // vd_record

            // Shorten To: person name if longer than 16 characters//
            if (toNameValue.length() >= 17) {
                toNameValue = toNameValue.substring(0, Math.min(toNameValue.length(), 16)); // Shorten To: person name
            }

            // Shorten From: person name if longer than 16 characters//
            if (fromPersonName.length() >= 17) {
                fromPersonName = fromPersonName.substring(0, Math.min(fromPersonName.length(), 16)); // Shorten From: person name
            }

            // Check name pattern for spaces, and capitalize the names
            if ((!toNameKey.equals("")) && (!fromNameKey.equals(""))) {

                toNameValue = toNameValue.trim();
                Pattern pattern = Pattern.compile("\\s");
                Matcher matcher = pattern.matcher(toNameValue);
                boolean found = matcher.find();

                if (found) {
                    // Splitting on runs of whitespace keeps the first two words only, e.g. "mary
                    // ann lee" becomes "Mary Ann" and "JOHN smith" becomes "John Smith".
                    String[] nameS = toNameValue.split("\\s+");
                    toPersonDisplay = (nameS[0].toUpperCase(Locale.ENGLISH).substring(0, 1) + (nameS[0].toLowerCase(Locale.ENGLISH).substring(1)) + " " + nameS[1].toUpperCase(Locale.ENGLISH).substring(0, 1) + (nameS[1].toLowerCase(Locale.ENGLISH).substring(1)));
                    To.setText(toPersonDisplay);
                    To.setSingleLine();
                }

                if (!found) {
                    // A single word has only its first letter raised, e.g. "ROMEO" becomes
                    // "Romeo".
                    toPersonDisplay = toNameValue.toUpperCase(Locale.ENGLISH).substring(0, 1) + toNameValue.toLowerCase(Locale.ENGLISH).substring(1);
                    To.setText(toPersonDisplay);
                    To.setSingleLine();
                }
            }
            /* LAYOUT RULE ADJUSTMENT FOR SCREEN DENSITY */
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) heartIcon1.getLayoutParams();
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) heartIcon2.getLayoutParams();
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) heartIcon3.getLayoutParams();
            RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) heartIcon4.getLayoutParams();
            RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) heartIcon5.getLayoutParams();
            RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) heartIcon6.getLayoutParams();
            RelativeLayout.LayoutParams params7 = (RelativeLayout.LayoutParams) heartIcon7.getLayoutParams();
            RelativeLayout.LayoutParams params8 = (RelativeLayout.LayoutParams) heartIcon8.getLayoutParams();
            toLayoutParams = (RelativeLayout.LayoutParams) To.getLayoutParams();
            toLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            RelativeLayout.LayoutParams gifParams = (RelativeLayout.LayoutParams) gifView.getLayoutParams();
            gifParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

            // Locals declared under case XHDPI stay in scope for the later cases, which assign
            // them before use, so removing or moving that case stops the others from compiling.
            // XHDPI, XXHDPI and XXXHDPI set the same margins, and differ only in text size (50,
            // 36, 50) and gif top margin (30, 20, 20 dp).
            switch (getDeviceDensity(this)) {

                case "XHDPI":
                    // At density 2.0, 40 dp left and 30 dp top give heartIcon1 margins of 80 and
                    // 60 px.
                    int marginLeft_PX = (int) convertDpToPx(40);
                    int marginTop_PX = (int) convertDpToPx(30);

                    int marginBottom_PX = (int) convertDpToPx(2);
                    int marginBTop_PX = 0;

                    int marginBLeft_PX33 = 0;
                    int marginTTop_PX33 = 0;

                    int marginTBottom_PX33 = (int) convertDpToPx(30);

                    int marginSmoke0Top_PX1 = (int) convertDpToPx(0); //HEART0 top//
                    int marginBHeart0Right_PX = (int) convertDpToPx(0); //Heart0 right//


                    params1.setMargins(marginLeft_PX, marginTop_PX, marginBHeart0Right_PX, 0); // heart0 //
                    heartIcon1.setLayoutParams(params1);

                    params2.setMargins(marginBLeft_PX33, marginTTop_PX33, marginBLeft_PX33, marginBottom_PX); // heart2
                    heartIcon2.setLayoutParams(params2);

                    params3.setMargins(marginBLeft_PX33, marginTTop_PX33, marginBLeft_PX33, marginTBottom_PX33); // heart3
                    heartIcon3.setLayoutParams(params3);

                    params4.setMargins(marginBTop_PX, marginBLeft_PX33, marginBTop_PX, marginBLeft_PX33); // heart1
                    heartIcon4.setLayoutParams(params4);

                    params5.setMargins(marginBLeft_PX33, marginSmoke0Top_PX1, marginBTop_PX, marginBTop_PX); // smoke
                    heartIcon5.setLayoutParams(params5);

                    params6.setMargins(marginBLeft_PX33, marginBLeft_PX33, marginBLeft_PX33, marginBottom_PX); //smoke
                    heartIcon6.setLayoutParams(params6);

                    params7.setMargins(marginBLeft_PX33, marginBLeft_PX33, marginBLeft_PX33, marginBottom_PX); //smoke
                    heartIcon7.setLayoutParams(params7);

                    params8.setMargins(marginBLeft_PX33, marginBLeft_PX33, marginBLeft_PX33, marginBottom_PX); //smoke
                    heartIcon8.setLayoutParams(params8);

                    To.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);

                    marginLeft_PX = (int) convertDpToPx(0);
                    marginTop_PX = (int) convertDpToPx(0);
                    int marginRight_PX = 0;

                    toLayoutParams.setMargins(marginLeft_PX, marginTop_PX, marginRight_PX, (int) convertDpToPx(10));

                    gifParams.setMargins(marginRight_PX, (int) convertDpToPx(30), marginRight_PX, marginRight_PX);


                    break;
                case "XXHDPI":
                    marginLeft_PX = (int) convertDpToPx(40);
                    marginTop_PX = (int) convertDpToPx(30);

                    marginBottom_PX = (int) convertDpToPx(2);
                    marginBTop_PX = 0;

                    marginBLeft_PX33 = 0;
                    marginTTop_PX33 = 0;

                    marginTBottom_PX33 = (int) convertDpToPx(30);

                    marginSmoke0Top_PX1 = (int) convertDpToPx(0); //HEART0 top//
                    marginBHeart0Right_PX = (int) convertDpToPx(0); //Heart0 right//

                    params1.setMargins(marginLeft_PX, marginTop_PX, marginBHeart0Right_PX, 0); // heart0
                    heartIcon1.setLayoutParams(params1);

                    params2.setMargins(marginBLeft_PX33, marginTTop_PX33, marginBLeft_PX33, marginBottom_PX); // heart2
                    heartIcon2.setLayoutParams(params2);

                    params3.setMargins(marginBLeft_PX33, marginTTop_PX33, marginBLeft_PX33, marginTBottom_PX33); // heart3
                    heartIcon3.setLayoutParams(params3);

                    params4.setMargins(marginBTop_PX, marginBLeft_PX33, marginBTop_PX, marginBLeft_PX33); // heart1
                    heartIcon4.setLayoutParams(params4);

                    params5.setMargins(marginBLeft_PX33, marginSmoke0Top_PX1, marginBTop_PX, marginBTop_PX); // smoke
                    heartIcon5.setLayoutParams(params5);

                    params6.setMargins(marginBLeft_PX33, marginBLeft_PX33, marginBLeft_PX33, marginBottom_PX); //smoke
                    heartIcon6.setLayoutParams(params6);

                    params7.setMargins(marginBLeft_PX33, marginBLeft_PX33, marginBLeft_PX33, marginBottom_PX); //smoke
                    heartIcon7.setLayoutParams(params7);

                    params8.setMargins(marginBLeft_PX33, marginBLeft_PX33, marginBLeft_PX33, marginBottom_PX); //smoke
                    heartIcon8.setLayoutParams(params8);

                    To.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);

                    marginLeft_PX = (int) convertDpToPx(0);
                    marginTop_PX = (int) convertDpToPx(0);
                    marginRight_PX = 0;

                    toLayoutParams.setMargins(marginLeft_PX, marginTop_PX, marginRight_PX, (int) convertDpToPx(10));

                    gifParams.setMargins(marginRight_PX, (int) convertDpToPx(20), marginRight_PX, marginRight_PX);

                    break;
                case "XXXHDPI":

                    marginLeft_PX = (int) convertDpToPx(40);
                    marginTop_PX = (int) convertDpToPx(30);

                    marginBottom_PX = (int) convertDpToPx(2);
                    marginBTop_PX = 0;

                    marginBLeft_PX33 = 0;
                    marginTTop_PX33 = 0;

                    marginTBottom_PX33 = (int) convertDpToPx(30);

                    marginSmoke0Top_PX1 = (int) convertDpToPx(0); //HEART0 top//
                    marginBHeart0Right_PX = (int) convertDpToPx(0); //HEART0 right//

                    params1.setMargins(marginLeft_PX, marginTop_PX, marginBHeart0Right_PX, 0);
                    heartIcon1.setLayoutParams(params1);

                    params2.setMargins(marginBLeft_PX33, marginTTop_PX33, marginBLeft_PX33, marginBottom_PX); // heart2
                    heartIcon2.setLayoutParams(params2);

                    params3.setMargins(marginBLeft_PX33, marginTTop_PX33, marginBLeft_PX33, marginTBottom_PX33); // heart3
                    heartIcon3.setLayoutParams(params3);

                    params4.setMargins(marginBTop_PX, marginBLeft_PX33, marginBTop_PX, marginBLeft_PX33); // heart1
                    heartIcon4.setLayoutParams(params4);

                    params5.setMargins(marginBLeft_PX33, marginSmoke0Top_PX1, marginBTop_PX, marginBTop_PX); // smoke
                    heartIcon5.setLayoutParams(params5);

                    params6.setMargins(marginBLeft_PX33, marginBLeft_PX33, marginBLeft_PX33, marginBottom_PX); //smoke
                    heartIcon6.setLayoutParams(params6);

                    params7.setMargins(marginBLeft_PX33, marginBLeft_PX33, marginBLeft_PX33, marginBottom_PX); //smoke
                    heartIcon7.setLayoutParams(params7);

                    params8.setMargins(marginBLeft_PX33, marginBLeft_PX33, marginBLeft_PX33, marginBottom_PX); //smoke
                    heartIcon8.setLayoutParams(params8);

                    To.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);

                    marginLeft_PX = (int) convertDpToPx(0);
                    marginTop_PX = (int) convertDpToPx(0);
                    marginRight_PX = 0;

                    toLayoutParams.setMargins(marginLeft_PX, marginTop_PX, marginRight_PX, (int) convertDpToPx(10));

                    gifParams.setMargins(marginRight_PX, (int) convertDpToPx(20), marginRight_PX, marginRight_PX);

                    break;
                case "HDPI":

                    marginLeft_PX = (int) convertDpToPx(40);
                    marginTop_PX = (int) convertDpToPx(30);

                    marginBottom_PX = (int) convertDpToPx(2);
                    marginBTop_PX = 0;

                    marginBLeft_PX33 = 0;
                    marginTTop_PX33 = 0;

                    marginTBottom_PX33 = (int) convertDpToPx(30);

                    marginSmoke0Top_PX1 = (int) convertDpToPx(0); //HEART0 top//
                    marginBHeart0Right_PX = (int) convertDpToPx(0); //HEART0 right//

                    params1.setMargins(marginLeft_PX, marginTop_PX, marginBHeart0Right_PX, 0); // heart0
                    // HDPI and MDPI also take 50 px off the width and height already in each
                    // view's params, e.g. 150 becomes 100, for all eight icons.
                    params1.height -= 50;
                    params1.width -= 50;
                    heartIcon1.setLayoutParams(params1);

                    params2.setMargins(marginBLeft_PX33, marginTTop_PX33, marginBLeft_PX33, marginBottom_PX); // heart2
                    params2.height -= 50;
                    params2.width -= 50;
                    heartIcon2.setLayoutParams(params2);

                    params3.setMargins(marginBLeft_PX33, marginTTop_PX33, marginBLeft_PX33, marginTBottom_PX33); // heart3
                    params3.height -= 50;
                    params3.width -= 50;
                    heartIcon3.setLayoutParams(params3);

                    params4.setMargins(marginBTop_PX, marginBLeft_PX33, marginBTop_PX, marginBLeft_PX33); // heart1
                    params4.height -= 50;
                    params4.width -= 50;
                    heartIcon4.setLayoutParams(params4);

                    params5.setMargins(marginBLeft_PX33, marginSmoke0Top_PX1, marginBTop_PX, marginBTop_PX); // smoke
                    params5.height -= 50;
                    params5.width -= 50;
                    heartIcon5.setLayoutParams(params5);

                    params6.setMargins(marginBLeft_PX33, marginBLeft_PX33, marginBLeft_PX33, marginBottom_PX); //smoke
                    params6.height -= 50;
                    params6.width -= 50;
                    heartIcon6.setLayoutParams(params6);

                    params7.setMargins(marginBLeft_PX33, marginBLeft_PX33, marginBLeft_PX33, marginBottom_PX); //smoke
                    params7.height -= 50;
                    params7.width -= 50;
                    heartIcon7.setLayoutParams(params7);

                    params8.setMargins(marginBLeft_PX33, marginBLeft_PX33, marginBLeft_PX33, marginBottom_PX); //smoke
                    params8.height -= 50;
                    params8.width -= 50;
                    heartIcon8.setLayoutParams(params8);

                    To.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);

                    marginLeft_PX = (int) convertDpToPx(0);
                    marginTop_PX = (int) convertDpToPx(0);
                    marginRight_PX = 0;

                    toLayoutParams.setMargins(marginLeft_PX, marginTop_PX, marginRight_PX, (int) convertDpToPx(10));

                    gifParams.setMargins(marginRight_PX, (int) convertDpToPx(30), marginRight_PX, marginRight_PX);

                    break;
                case "MDPI":

                    marginLeft_PX = (int) convertDpToPx(40);
                    marginTop_PX = (int) convertDpToPx(30);

                    marginBottom_PX = (int) convertDpToPx(2);
                    marginBTop_PX = 0;

                    marginBLeft_PX33 = 0;
                    marginTTop_PX33 = 0;

                    marginTBottom_PX33 = (int) convertDpToPx(30);

                    marginSmoke0Top_PX1 = (int) convertDpToPx(0); //HEART0 top//
                    marginBHeart0Right_PX = (int) convertDpToPx(0); //HEART0 right//

                    params1.setMargins(marginLeft_PX, marginTop_PX, marginBHeart0Right_PX, 0); // heart0
                    params1.height -= 50;
                    params1.width -= 50;
                    heartIcon1.setLayoutParams(params1);

                    params2.setMargins(marginBLeft_PX33, marginTTop_PX33, marginBLeft_PX33, marginBottom_PX); // heart2
                    params2.height -= 50;
                    params2.width -= 50;
                    heartIcon2.setLayoutParams(params2);

                    params3.setMargins(marginBLeft_PX33, marginTTop_PX33, marginBLeft_PX33, marginTBottom_PX33); // heart3
                    params3.height -= 50;
                    params3.width -= 50;
                    heartIcon3.setLayoutParams(params3);

                    params4.setMargins(marginBTop_PX, marginBLeft_PX33, marginBTop_PX, marginBLeft_PX33); // heart1
                    params4.height -= 50;
                    params4.width -= 50;
                    heartIcon4.setLayoutParams(params4);

                    params5.setMargins(marginBLeft_PX33, marginSmoke0Top_PX1, marginBTop_PX, marginBTop_PX); // smoke
                    params5.height -= 50;
                    params5.width -= 50;
                    heartIcon5.setLayoutParams(params5);

                    params6.setMargins(marginBLeft_PX33, marginBLeft_PX33, marginBLeft_PX33, marginBottom_PX); //smoke
                    params6.height -= 50;
                    params6.width -= 50;
                    heartIcon6.setLayoutParams(params6);

                    params7.setMargins(marginBLeft_PX33, marginBLeft_PX33, marginBLeft_PX33, marginBottom_PX); //smoke
                    params7.height -= 50;
                    params7.width -= 50;
                    heartIcon7.setLayoutParams(params7);

                    params8.setMargins(marginBLeft_PX33, marginBLeft_PX33, marginBLeft_PX33, marginBottom_PX); //smoke
                    params8.height -= 50;
                    params8.width -= 50;
                    heartIcon8.setLayoutParams(params8);

                    // MDPI uses the smallest name size, 35 dp, with the gif 20 dp from the top.
                    To.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);

                    marginLeft_PX = (int) convertDpToPx(0);
                    marginTop_PX = (int) convertDpToPx(0);
                    marginRight_PX = 0;

                    toLayoutParams.setMargins(marginLeft_PX, marginTop_PX, marginRight_PX, (int) convertDpToPx(10));

                    gifParams.setMargins(marginRight_PX, (int) convertDpToPx(20), marginRight_PX, marginRight_PX);

                    break;

                // LDPI leaves every view with the sizes and margins from the layout file.
                case "LDPI":
                    break;
            }

            // Shake detection //

            mShaker = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // Registering here marks the screen as set up, because mShaker is non-null only from
            // this point; onResume registers the same listener again.
            mShaker.registerListener(sensorListener, mShaker.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            // Starting both readings at gravity means the first sample of a device at rest gives a
            // change near zero instead of a jump of about 9.8.
            acelVal = SensorManager.GRAVITY_EARTH;
            acelLast = SensorManager.GRAVITY_EARTH;
            shake = 0.00f;

            ///// TOGGLE Button for sound on and off /////
            toggleBmain.setOnClickListener(new View.OnClickListener() {
                // The toggle state is read after the click has flipped it: checked starts the
                // looping music, unchecked pauses it; both play the toggle animation.
                public void onClick(View v) {

                    if (toggleBmain.isChecked()) {
                        v.startAnimation(toggleAnim);
                        vd_sound.start();
                        vd_sound.setLooping(true);

                    } else if (!toggleBmain.isChecked()) {
                        v.startAnimation(toggleAnim);
                        vd_sound.pause();
                    }
                }
            });

            // Click Me button (open Interactive screen)
            clickMe.setOnClickListener(new View.OnClickListener() {
                // Stops both players, then finishes this screen and opens InteractionActivity.
                // finish() only requests the end, so startActivity still runs, and the ad task
                // scheduled next sees isFinishing() as true.
                public void onClick(View v) {

                    button_push.start();
                    clickMe.clearAnimation();
                    clickPulseAnim.cancel();
                    clickPulseAnim.reset();

                    if (v.getId() == R.id.clickButton) {
                        // Open another Activity (Interactive screen)
                        vd_sound.stop();
                        vd_record.stop();

                        Intent clickMeIntent = new Intent(MainActivity.this, InteractionActivity.class);
                        finish();
                        startActivity(clickMeIntent);

                        // Activate Ads //
                        showAdsRecursive();
                    }
                }
            });

            closeBtn.setOnClickListener(new View.OnClickListener() {

                // System.exit(0) ends the whole process at once, so onPause and onDestroy do not
                // get to run.
                public void onClick(View v) {

                    clickPulseAnim.cancel();
                    clickPulseAnim.reset();
                    button_push.start();
                    System.exit(0);
                }
            });

            // Error//
        } else if ((!isInternetWorking()) && (getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {

            tToast(getString(R.string.error_message));

            // Full screen
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            closeBtn = (Button) findViewById(R.id.closeButton);
            clickMe = (Button) findViewById(R.id.clickButton);
            toggleBmain = (ToggleButton) findViewById(R.id.toggleButton_main);
            gifView = (GifViewImage1) findViewById(R.id.gifView_main);
            heartIcon1 = (ImageView) findViewById(R.id.heart0);
            heartIcon2 = (ImageView) findViewById(R.id.heart2);
            heartIcon3 = (ImageView) findViewById(R.id.heart3);
            heartIcon4 = (ImageView) findViewById(R.id.heart1);
            heartIcon5 = (ImageView) findViewById(R.id.smoke_bomb3);
            heartIcon6 = (ImageView) findViewById(R.id.smoke_bomb1);
            heartIcon7 = (ImageView) findViewById(R.id.smoke_bomb2);
            heartIcon8 = (ImageView) findViewById(R.id.smoke_bomb);

            clickMe.setVisibility(View.INVISIBLE);
            closeBtn.setVisibility(View.GONE);
            toggleBmain.setVisibility(View.INVISIBLE);
            heartIcon1.setVisibility(View.INVISIBLE);
            heartIcon2.setVisibility(View.INVISIBLE);
            heartIcon3.setVisibility(View.INVISIBLE);
            heartIcon4.setVisibility(View.INVISIBLE);
            heartIcon5.setVisibility(View.INVISIBLE);
            heartIcon6.setVisibility(View.INVISIBLE);
            heartIcon7.setVisibility(View.INVISIBLE);
            heartIcon8.setVisibility(View.INVISIBLE);
            // A player is still created and stopped so that vd_sound is not null on this path.
            vd_sound = MediaPlayer.create(this, R.raw.music);
            vd_sound.stop(); // Don't need any music here
        }
        // Activate Ads //
        showAdsRecursive();
    }

    // accelerometer
    private final SensorEventListener sensorListener = new SensorEventListener() {

        // Filters the acceleration magnitude: each event adds the change since the last one and
        // keeps 90 % of the old sum. At rest, (0, 9.81, 0) gives a change of 0 and a sum of 10
        // decays to 9, then 8.1. A reading of (15, 15, 9.81) has magnitude about 23.4, a change of
        // about 13.6, and pushes the sum over 12.
        public void onSensorChanged(SensorEvent se) {

            float x = se.values[0];
            float y = se.values[1];
            float z = se.values[2];
            acelLast = acelVal;
            acelVal = (float) Math.sqrt(x * x + y * y + z * z);
            float delta = acelVal - acelLast;
            shake = shake * 0.9f + delta;

            // A sum above 12 counts as a shake; the sum is not cleared, so a strong motion can
            // exceed the threshold on several events in a row, and canRecord keeps those from
            // starting more than one playback.
            if (shake > 12) {

                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // Vibration and playback happen only while canRecord is set. messageRecordPlaying
                // clears it, and the completion listener or a failed start restores it.
                if (canRecord) {
                    v.vibrate(100);
                    shakeEnabled = false;
                    messageRecordPlaying();
                }

            }

        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Estimates the physical diagonal in inches from pixel counts and the reported dots per inch.
     * For 1080 x 1920 px at 420 dpi both ways it is sqrt(2.571² + 4.571²) ≈ 5.245, returned as
     * "5.2".
     */
    public static String getDevicePhysicalScreenSize(Context context) {
        DisplayMetrics mdisplayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(mdisplayMetrics);
        int mWidthPixels = mdisplayMetrics.widthPixels;
        int mHeightPixels = mdisplayMetrics.heightPixels;

        double x = (double) mWidthPixels / mdisplayMetrics.xdpi;
        double y = (double) mHeightPixels / mdisplayMetrics.ydpi;
        double mScreenSize = Math.sqrt(Math.pow(x, 2) + Math.pow(y , 2));

        // A point as the separator, whatever the device locale, so Double.valueOf can read it.
        DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        // Parsing the formatted text and printing it again always adds a decimal: a 5.0 diagonal
        // formats as "5" and comes back as "5.0".
        return Double.toString(Double.valueOf(df.format(mScreenSize)));

    }

    //*toast popup** //
    public void tToast(String msg) {

        // A long toast centred on the screen, built with the application context.
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    @Override
    public void onResume() {
        // After resuming the banner, restarts what onPause stopped, under the same condition
        // chain. It also runs right after onCreate, when the music is already playing and start()
        // leaves it running.
        super.onResume();
        // ad
        if (mAdBnr1 != null) {
            mAdBnr1.resume();
        }
        // Nothing else to resume when onCreate set nothing up (no stored name, or the error).
        if (mShaker == null) return;
        if ((isInternetWorking()) && (getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {

            mShaker.registerListener(sensorListener, mShaker.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            // No message pending (both false) or one playing (both true): the music resumes and
            // the toggle is checked. A message paused mid-way (flag true, player stopped) fails
            // this test and passes the next, so vd_record.start() continues it.
            if (vd_record.isPlaying() == recordingActive) {
                vd_sound.start();
                toggleBmain.setChecked(true);
            }
            if (vd_record.isPlaying() != recordingActive) {
                vd_record.start();
            }
        } else if ((!isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {

            mShaker.registerListener(sensorListener, mShaker.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            if (vd_record.isPlaying() == recordingActive) {
                vd_sound.start();
                toggleBmain.setChecked(true);
            }

            if (vd_record.isPlaying() != recordingActive) {
                vd_record.start();
            }
        } else if ((isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.appCodeStarts)))) {

            mShaker.registerListener(sensorListener, mShaker.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            if (vd_record.isPlaying() == recordingActive) {
                vd_sound.start();
                toggleBmain.setChecked(true);
            }

            if (vd_record.isPlaying() != recordingActive) {
                vd_record.start();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only the banner needs explicit release here; the media players are left as they are.
        super.onDestroy();
        // ad
        if (mAdBnr1 != null) {
            mAdBnr1.destroy();
        }
    }

}
