/*
 * Runs a screen where the user blows into the microphone to reveal a greeting. onCreate sets up
 * the views, sizes them by screen density, and starts the intro animations and the hint toast.
 * onResume checks the network, rebuilds the win sound and starts polling. Every 300 ms mPollTask
 * reads mSensor's amplitude, and the first reading above mThreshold runs blowingMicro.
 * blowingMicro shows the titled action bar, swaps the decorations, plays the win sound and then
 * loops the track held in MainActivity.vd_sound, a static player this class shares with that
 * activity. onStop ends the polling; the back key, the next button and the menu leave the screen.
 */
package com.telritro.valentinesday8.english;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Random;

public class InteractionActivity extends Activity {
	private static final String TAG = "InteractionActivity";
	/**
	 * Sound source that start() and stop() switch on and off; mPollTask reads its amplitude while
	 * monitoring runs.
	 */
	SoundMeter mSensor;

	/**
	 * Screen-dim wake lock, created in onCreate. start() acquires it only when it isn't held, and
	 * stop() releases it, so the screen stays on only while the microphone is being polled.
	 */
	private PowerManager.WakeLock mWakeLock;
	public static int getMovieWidthSubMain() {
		return 4;
	}

	public static final Random RANDOM = new Random();

	/**
	 * onCreate assigns toggleBsubMain. Its checked state follows whether the shared looping track
	 * should be playing, and the pause paths in onPause and onKeyDown uncheck it.
	 */
	public static ToggleButton toggleBmain, toggleBsubMain;
	/**
	 * Static win-sound player. onCreate and onResume each release it and create it again, so every
	 * resume works with a fresh player.
	 */
	public static MediaPlayer sound_win_game;
	TextView titleView;
	RelativeLayout rootLayout;
	GifViewImage2 gifView;
	TextView messageDisplay, fromPersonView;
	/**
	 * Greeting prefix taken from a string resource in onCreate. It must be set before
	 * setActionBar, which puts it in front of the recipient's first name.
	 */
	public static String msg;
	String prefValue;
	Button nextBtn;
	/**
	 * Ads are requested only when this code equals the disable_ads string resource.
	 */
	private String appCode;

	Animation clickAnimation, slideAnimation, titleAnimation, shakeAnimation;
	Animation introAnimation, flyLeftAnimation, flyRightAnimation, spinAnimation;
	Animation bounceAnimation, wobbleAnimation, fadeAnimation, pulseAnimation, zoomAnimation;

	ImageView decorImage1, decorImage2, decorImage3, decorImage4, decorImage5, decorImage6;

	private String testDeviceEnable;
	private InterstitialAd interstitial;
	private AdView mAdBnr1;
	public static final int RECORD_AUDIO = 0;

	/**
	 * The first word of toPerson, cut to 16 characters by setActionBar. The hint toasts in
	 * onCreate and dispatchKeyEvent show it.
	 */
	public String toPersonTemp;
	public String[] arr;
	public String fromPerson;
	public String[] firstNameToPerson;
	public String toPerson;
	Typeface typeface; 
	/**
	 * The density switch in onCreate sets these sizes. On a density string that no case matches,
	 * they keep Java's default of 0.
	 */
	float actionBarTextSize;
	float fontScale;
	/**
	 * Stays 0 until initializeApplicationConstants runs in onResume. The poll loop is started only
	 * after that call, so comparisons always use the set threshold.
	 */
	int mThreshold;
	int toastTextSize;
	/**
	 * Holds the most recent custom toast so blowingMicro can cancel the hint once the user has
	 * blown. tToast uses its own local toast, which is not kept here.
	 */
	Toast toast;
	int toastYOffset;
	float fromPersonTextSize;
	/**
	 * Set once the user leaves through the next button, the back key or the settings item. A
	 * pending showAdsRecursive tick that sees it set stops its chain.
	 */
	boolean navigating = false;
	/**
	 * onResume sets this to false when it finds no connection while ads are enabled. While it is
	 * false, the next button only shows a toast and mPollTask stops reposting itself.
	 */
	boolean networkAvailable = true;

	/**
	 * canBlow makes blowingMicro run once, and gameWon switches dispatchKeyEvent to its after-win
	 * behavior. soundResumable is false only after a playing win sound was paused, and onResume
	 * then replays the sound once.
	 */
	boolean flagK = true, flagL = true, gameWon = false, flagN = true, canBlow = true, soundResumable = true;
	/**
	 * False until the win. setActionBar reads it to decide whether the bar it builds is shown or
	 * hidden.
	 */
	boolean actionBarVisible = false;

	/**
	 * The last valid index of the 20-entry palette. nextInt(maxColorIndex + 1) = nextInt(20) picks
	 * an index from 0 to 19.
	 */
	int maxColorIndex = 19;
	String [] colorPalette = {
			"#008080", "#000080", "#FF0000", "#FFFFFF", "#00FFFF",
			"#C0C0C0", "#0000FF", "#808080", "#0000A0", "#000000", 
			"#ADD8E6", "#FFA500", "#800080", "#A52A2A", "#FFFF00", 
			"#800000", "#00FF00", "#008000", "#FF00FF", "#808000"
	};

	/**
	 * mPollTask calls this on every reading above the threshold, and polling continues after the
	 * win. Because canBlow is cleared inside, only the first call changes anything and later calls
	 * fall through.
	 */
	final void blowingMicro() {
		if (canBlow) {
			actionBarVisible = true;
			// This call rebuilds titleView and, now that actionBarVisible is true, shows the bar.
			// It must come before RunAnimationCombineActionBar, which animates the titleView
			// created here.
			setActionBar();
			RunAnimationCombineActionBar();

			rootLayout.setBackgroundResource(R.drawable.background_collect_images3_hearts);
			// toast is not null here, because onCreate always shows the hint before polling can
			// start.
			toast.cancel();
			nextBtn.setVisibility(View.VISIBLE);
			nextBtn.startAnimation(pulseAnimation);
			// Each animation is cleared before its view is hidden. A running view animation can
			// keep drawing a view after setVisibility makes it invisible.
			decorImage1.clearAnimation();
			bounceAnimation.cancel();
			bounceAnimation.reset();
			decorImage1.setVisibility(View.INVISIBLE);
			decorImage2.setVisibility(View.INVISIBLE);
			decorImage3.clearAnimation();
			flyRightAnimation.cancel();
			flyRightAnimation.reset();
			decorImage3.setVisibility(View.INVISIBLE);
			decorImage2.clearAnimation();
			flyLeftAnimation.cancel();
			flyLeftAnimation.reset();
			decorImage2.setVisibility(View.INVISIBLE);

			// The three revealed images and the next button share one pulseAnimation object, so
			// each startAnimation restarts it and all four pulse in step.
			decorImage4.setVisibility(View.VISIBLE);
			decorImage5.setVisibility(View.VISIBLE);
			decorImage6.setVisibility(View.VISIBLE);
			decorImage4.startAnimation(pulseAnimation);
			decorImage5.startAnimation(pulseAnimation);
			decorImage6.startAnimation(pulseAnimation);
			canBlow = false;
			// The win sound plays first, and the completion listener below starts the looping
			// track only after it ends.
			sound_win_game.start();
			// The looping track is created before the win sound's completion listener is set, so
			// the listener starts this new player; the one from onCreate is released.
			MainActivity.vd_sound.release();
			MainActivity.vd_sound = MediaPlayer.create(this, R.raw.track1);
			sound_win_game.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer arg0) {	
					MainActivity.vd_sound.start();
					MainActivity.vd_sound.setLooping(true);
					// This call only checks the toggle so it matches the playback started just
					// above; it doesn't start any sound itself.
					turnONMusicAndToggle();	
				}
			});		
			// From here on dispatchKeyEvent lets back through to onKeyDown, and other keys pause
			// the music.
			gameWon = true;			
		}
	}

	/**
	 * onResume calls this on every resume, just before polling may start.
	 */
	private void initializeApplicationConstants() {
		// Microphone amplitude above which blowing is detected.
		mThreshold = 8;
	}

	/**
	 * Uses reflection to set ViewConfiguration's private field sHasPermanentMenuKey to false on
	 * the shared configuration object. If the field can't be found or set, the exception is only
	 * logged and the menu behaves as before.
	 */
	private void makeActionOverflowMenuShown() {
		// devices with a hardware menu button don't show the action overflow menu
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if(menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		}
		catch (Exception e) {
			Log.d(TAG, e.getLocalizedMessage());
		}
	}

	/**
	 * applyDimension scales dp by the display density, and the result is cut to an int before
	 * being returned as a float. At a density of 1.5, 26 dp gives 39.0; at 1.33, 2 dp gives 2.66,
	 * which is cut to 2.0.
	 */
	public float convertDpToPx(float dp){
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, 
				getResources().getDisplayMetrics());
	}

	/**
	 * Searches root and its subdirectories in depth order for the app's APK and deletes the first
	 * file that matches. The name comes from app_name_for_apk with whitespace and "!" removed, so
	 * "My App!" becomes "MyApp.apk". listFiles returns null for a directory it can't read, and
	 * that directory is skipped.
	 */
	public void deleteApkFileAfterInstall(File root) {
		File[] filesAndDirectories;
		String apkFileName = getString(R.string.app_name_for_apk).replaceAll("\\s+","").replaceAll("!", "");

		filesAndDirectories = root.listFiles();
		if (filesAndDirectories != null) {
			for (int i = 0; i < filesAndDirectories.length; i++) {
				if (filesAndDirectories[i].isDirectory()) {
					deleteApkFileAfterInstall(filesAndDirectories[i]);
				} else if (filesAndDirectories[i].getName().equals(apkFileName + ".apk")) {
					filesAndDirectories[i].delete();
					// Setting i to the length ends only this directory's loop. Callers higher up
					// the recursion keep going through their remaining entries.
					i = filesAndDirectories.length;
					prefValue = "1982198999";
					// prefValue is passed both as the key of a true flag and as the value under
					// "mykeyAPKisDeleted". onCreate reads the two back in the same order to decide
					// whether to search again.
					VerificationCardID.putBoolPref(prefValue, true, getApplicationContext());
					VerificationCardID.putPref("mykeyAPKisDeleted", prefValue, getApplicationContext());
				}
			} 
		}
	}

	/**
	 * Before the win, back only shows the hint toast and is consumed here with true, so onKeyDown
	 * never sees back until gameWon is set. After the win, every key other than back pauses the
	 * music, which the toggle can start again, stops the win sound and is consumed.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Until the game is won, back only shows a hint; afterwards any other key pauses the music
		boolean superValue = true;
		if (!gameWon) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				tToastCustomized(getString(R.string.toast_back_btn_text1) + " " + toPersonTemp + "!", toastTextSize);
			} else {
				superValue = super.dispatchKeyEvent(event);
			}
		} else {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				superValue = super.dispatchKeyEvent(event);
			} else {
				MainActivity.vd_sound.pause();
				sound_win_game.stop();
			}					
		}
		return superValue;		
	}

	/**
	 * On a touch-down outside the EditText that has focus, if any, this clears its focus and hides
	 * the soft keyboard. The event is still passed to super, so the touched view gets it as usual.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			View v = getCurrentFocus();
			if(v instanceof EditText){
				Rect outRect = new Rect();
				v.getGlobalVisibleRect(outRect);
				if(!outRect.contains((int)ev.getRawX(), (int)ev.getRawY())){
					v.clearFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		} 
		return super.dispatchTouchEvent( ev );
	}

	/**
	 * Each call builds a new interstitial and reloads the banner, but only when appCode equals the
	 * disable_ads string. The two branches differ only in whether test devices are added to the
	 * request. The listener shows the interstitial as soon as it loads.
	 */
	public void displayAds(){
		interstitial = new InterstitialAd(InteractionActivity.this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		mAdBnr1 = (AdView) this.findViewById(R.id.adViewInteraction);

		appCode = MainActivity.getVariableAppCode();
		testDeviceEnable = getString(R.string.test_device_enabled);
		if (testDeviceEnable.equals("YES")) {
			AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.addTestDevice("TEST_DEVICE_ID")
			.build();
			if (appCode.equals(getString(R.string.disable_ads))) {
				mAdBnr1.loadAd(adRequest);
				interstitial.loadAd(adRequest);
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						displayInterstitial();
					}								
				});
			}					
		} else {
			AdRequest adRequest = new AdRequest.Builder()
			.build();
			if (appCode.equals(getString(R.string.disable_ads))) {
				mAdBnr1.loadAd(adRequest);		
				interstitial.loadAd(adRequest);				
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						displayInterstitial();
					}								
				});	
			}
		}
	}

	/**
	 * show is called only after loading finishes; if the ad isn't loaded yet, nothing is shown.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	public void hideAllViews() {
		messageDisplay.setVisibility(View.INVISIBLE);
	}

	/**
	 * Opens a blocking HTTPS connection to a fixed address with a 10 s connect timeout. It returns
	 * true only when the response code is 200. Any IOException is printed and gives false. It runs
	 * on the calling thread, and onResume calls it on the UI thread.
	 */
	public boolean isInternetWorking() {
		boolean success = false;
		try {
			URL url = new URL("https://google.com");
			HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
			urlc.setConnectTimeout(10 * 1000);
			urlc.connect();

			if (urlc.getResponseCode() == 200) {
				success = true;
			}
			urlc.disconnect();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return success;
	}

	@SuppressLint("Wakelock")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interaction);

		// On SDK levels above Gingerbread this thread policy permits everything, including the
		// network calls isInternetWorking makes on the main thread.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		mSensor = new SoundMeter();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "NoiseAlert");

		// Both names are read from MainActivity. setActionBar and setFromPersonName call trim on
		// them, so both must be non-null by now.
		toPerson = MainActivity.getVariableToPerson();
		fromPerson = MainActivity.getVariableFromPerson();

		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);

		clickAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out1);
		slideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up_down_right_left_activating_music_entire);	
		titleAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_to_left_message_stating_statement);
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_slow);
		fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse_standard);
		zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_gif);
		introAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_from_middle_center_to_left_center);

		flyLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.fly_in_slide_right_to_left);
		flyRightAnimation = AnimationUtils.loadAnimation(this, R.anim.fly_in_right_slide_left_to_right);
		spinAnimation = AnimationUtils.loadAnimation(this, R.anim.spin_around_while_shrinking);
		bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.drop_bounce_animation);
		wobbleAnimation = AnimationUtils.loadAnimation(this, R.anim.crawl);		

		// Must be assigned before setActionBar runs below, because the title is built from it.
		msg = getString(R.string.valentine1);

		fromPersonView = (TextView)findViewById(R.id.fromPersonText);

		gifView = (GifViewImage2) findViewById(R.id.gifViewImage);
		decorImage1 = (ImageView) findViewById(R.id.decorImage1);
		decorImage2 = (ImageView) findViewById(R.id.decorImage2);
		decorImage3 = (ImageView) findViewById(R.id.decorImage3);
		decorImage4 = (ImageView) findViewById(R.id.decorImage4);
		decorImage5 = (ImageView) findViewById(R.id.decorImage5);
		decorImage6 = (ImageView) findViewById(R.id.decorImage6);

		messageDisplay = (TextView) findViewById(R.id.messageTextView);

		typeface = Typeface.createFromAsset(getAssets(), MainActivity.Font2Other);

		toggleBsubMain = (ToggleButton) findViewById(R.id.toggleButtonMusicClassic);
		nextBtn = (Button) findViewById(R.id.nextBtn1);

		// Releases any players left from an earlier creation before the static fields are pointed
		// at new ones. vd_sound is shared with MainActivity, so the player it holds there is
		// released too.
		if (sound_win_game != null) {
			sound_win_game.release();	
		}	if (MainActivity.vd_sound != null) {
			MainActivity.vd_sound.release();
		}

		MainActivity.vd_sound = MediaPlayer.create(this, R.raw.track1);
		sound_win_game = MediaPlayer.create(this, R.raw.winning_game);
		// The screen starts silent with the toggle unchecked. The track plays only after the win
		// or when the user taps the toggle.
		turnOFFMusicAndToggle();

		// These params objects are changed in place, and each setLayoutParams call below applies
		// the change to its view.
		RelativeLayout.LayoutParams layoutParamsmessageDisplay = (RelativeLayout.LayoutParams) messageDisplay.getLayoutParams();	
		RelativeLayout.LayoutParams layoutParamsdecorImage1 = (RelativeLayout.LayoutParams) decorImage1.getLayoutParams();
		RelativeLayout.LayoutParams layoutParamsdecorImage2 = (RelativeLayout.LayoutParams) decorImage2.getLayoutParams();
		RelativeLayout.LayoutParams layoutParamsdecorImage3 = (RelativeLayout.LayoutParams) decorImage3.getLayoutParams();
		RelativeLayout.LayoutParams layoutParamsdecorImage4 = (RelativeLayout.LayoutParams) decorImage4.getLayoutParams();
		RelativeLayout.LayoutParams layoutParamsdecorImage5 = (RelativeLayout.LayoutParams) decorImage5.getLayoutParams();
		RelativeLayout.LayoutParams layoutParamsdecorImage6 = (RelativeLayout.LayoutParams) decorImage6.getLayoutParams();

		// LDPI takes MDPI's text sizes and keeps the layout; toastYOffset stays 0 there.
		switch (MainActivity.getDeviceDensity(this)) {		
		case "LDPI":
			actionBarTextSize = 20; toastTextSize = 16; fromPersonTextSize = 35f;

			break;
		case "MDPI":
			// MDPI and HDPI take 50 px off each decor image's width and height, so a 200 px width
			// becomes 150. XHDPI and the two higher cases change margins only. The message's
			// bottom margin is 26 dp here, 40 dp on HDPI and 74 dp on XHDPI and above.
			actionBarTextSize = 20;
			fontScale = 20;			
			layoutParamsmessageDisplay.setMargins(0, 0, 0, (int) convertDpToPx(26));

			layoutParamsdecorImage1.setMargins(0, (int) convertDpToPx(0), 0, 0);
			layoutParamsdecorImage2.setMargins(0, 0, 0, (int) convertDpToPx(2));
			layoutParamsdecorImage3.setMargins(0, 0, 0, (int) convertDpToPx(2));

			layoutParamsdecorImage1.width -= 50;
			layoutParamsdecorImage1.height -= 50;
			decorImage1.setLayoutParams(layoutParamsdecorImage1);

			layoutParamsdecorImage2.width -= 50;
			layoutParamsdecorImage2.height -= 50;
			decorImage2.setLayoutParams(layoutParamsdecorImage2);

			layoutParamsdecorImage3.width -= 50;
			layoutParamsdecorImage3.height -= 50;
			decorImage3.setLayoutParams(layoutParamsdecorImage3);

			layoutParamsdecorImage4.setMargins(0, 0, 0, (int) convertDpToPx(2));
			layoutParamsdecorImage5.setMargins(0, 0, 0, (int) convertDpToPx(2));
			layoutParamsdecorImage6.setMargins(0, 0, 0, (int) convertDpToPx(2));

			layoutParamsdecorImage4.width -= 50;
			layoutParamsdecorImage4.height -= 50;
			decorImage4.setLayoutParams(layoutParamsdecorImage4);

			layoutParamsdecorImage5.width -= 50;
			layoutParamsdecorImage5.height -= 50;
			decorImage5.setLayoutParams(layoutParamsdecorImage5);

			layoutParamsdecorImage6.width -= 50;
			layoutParamsdecorImage6.height -= 50;
			decorImage6.setLayoutParams(layoutParamsdecorImage6);

			toastTextSize = 16;
			// Vertical offset in dp; tToastCustomized converts it to px for the toast's gravity
			// offset.
			toastYOffset = 264;

			fromPersonTextSize = 35f;
			break;
		case "XXXHDPI":
			actionBarTextSize = 25;
			fontScale = 23;

			layoutParamsmessageDisplay.setMargins(0, 0, 0, (int) convertDpToPx(74));

			layoutParamsdecorImage1.setMargins(0, (int) convertDpToPx(0), 0, 0);
			layoutParamsdecorImage2.setMargins(0, 0, 0, (int) convertDpToPx(2));
			layoutParamsdecorImage3.setMargins(0, 0, 0, (int) convertDpToPx(2));

			decorImage1.setLayoutParams(layoutParamsdecorImage1);

			decorImage2.setLayoutParams(layoutParamsdecorImage2);

			decorImage3.setLayoutParams(layoutParamsdecorImage3);

			layoutParamsdecorImage4.setMargins(0, 0, 0, (int) convertDpToPx(2));
			layoutParamsdecorImage5.setMargins(0, 0, 0, (int) convertDpToPx(2));
			layoutParamsdecorImage6.setMargins(0, 0, 0, (int) convertDpToPx(2));

			decorImage4.setLayoutParams(layoutParamsdecorImage4);

			decorImage5.setLayoutParams(layoutParamsdecorImage5);

			decorImage6.setLayoutParams(layoutParamsdecorImage6);

			toastTextSize = 21;
			toastYOffset = 370;

			fromPersonTextSize = 48f;
			break;	
		case "XXHDPI":		
			actionBarTextSize = 20;
			fontScale = 20;

			layoutParamsmessageDisplay.setMargins(0, 0, 0, (int) convertDpToPx(74));

			layoutParamsdecorImage1.setMargins(0, (int) convertDpToPx(0), 0, 0);
			layoutParamsdecorImage2.setMargins(0, 0, 0, (int) convertDpToPx(2));
			layoutParamsdecorImage3.setMargins(0, 0, 0, (int) convertDpToPx(2));

			decorImage1.setLayoutParams(layoutParamsdecorImage1);

			decorImage2.setLayoutParams(layoutParamsdecorImage2);

			decorImage3.setLayoutParams(layoutParamsdecorImage3);

			layoutParamsdecorImage4.setMargins(0, 0, 0, (int) convertDpToPx(2));
			layoutParamsdecorImage5.setMargins(0, 0, 0, (int) convertDpToPx(2));
			layoutParamsdecorImage6.setMargins(0, 0, 0, (int) convertDpToPx(2));

			decorImage4.setLayoutParams(layoutParamsdecorImage4);

			decorImage5.setLayoutParams(layoutParamsdecorImage5);

			decorImage6.setLayoutParams(layoutParamsdecorImage6);

			toastTextSize = 18;
			toastYOffset = 370;

			fromPersonTextSize = 36f;
			break;	
		case "XHDPI":		
			actionBarTextSize = 20;
			fontScale = 28;

			layoutParamsmessageDisplay.setMargins(0, 0, 0, (int) convertDpToPx(74));

			layoutParamsdecorImage1.setMargins(0, (int) convertDpToPx(0), 0, 0);
			layoutParamsdecorImage2.setMargins(0, 0, 0, (int) convertDpToPx(2));
			layoutParamsdecorImage3.setMargins(0, 0, 0, (int) convertDpToPx(2));

			decorImage1.setLayoutParams(layoutParamsdecorImage1);

			decorImage2.setLayoutParams(layoutParamsdecorImage2);

			decorImage3.setLayoutParams(layoutParamsdecorImage3);

			layoutParamsdecorImage4.setMargins(0, 0, 0, (int) convertDpToPx(2));
			layoutParamsdecorImage5.setMargins(0, 0, 0, (int) convertDpToPx(2));
			layoutParamsdecorImage6.setMargins(0, 0, 0, (int) convertDpToPx(2));

			decorImage4.setLayoutParams(layoutParamsdecorImage4);

			decorImage5.setLayoutParams(layoutParamsdecorImage5);

			decorImage6.setLayoutParams(layoutParamsdecorImage6);

			toastTextSize = 19;
			toastYOffset = 370;

			fromPersonTextSize = 50f;
			break;
		case "HDPI":		
			actionBarTextSize = 20;
			fontScale = 24;

			layoutParamsmessageDisplay.setMargins(0, 0, 0, (int) convertDpToPx(40));

			layoutParamsdecorImage1.setMargins(0, (int) convertDpToPx(0), 0, 0);
			layoutParamsdecorImage2.setMargins(0, 0, 0, (int) convertDpToPx(2));
			layoutParamsdecorImage3.setMargins(0, 0, 0, (int) convertDpToPx(2));

			layoutParamsdecorImage1.width -= 50;
			layoutParamsdecorImage1.height -= 50;
			decorImage1.setLayoutParams(layoutParamsdecorImage1);

			layoutParamsdecorImage2.width -= 50;
			layoutParamsdecorImage2.height -= 50;
			decorImage2.setLayoutParams(layoutParamsdecorImage2);

			layoutParamsdecorImage3.width -= 50;
			layoutParamsdecorImage3.height -= 50;
			decorImage3.setLayoutParams(layoutParamsdecorImage3);

			layoutParamsdecorImage4.setMargins(0, 0, 0, (int) convertDpToPx(2));
			layoutParamsdecorImage5.setMargins(0, 0, 0, (int) convertDpToPx(2));
			layoutParamsdecorImage6.setMargins(0, 0, 0, (int) convertDpToPx(2));

			layoutParamsdecorImage4.width -= 50;
			layoutParamsdecorImage4.height -= 50;
			decorImage4.setLayoutParams(layoutParamsdecorImage4);

			layoutParamsdecorImage5.width -= 50;
			layoutParamsdecorImage5.height -= 50;
			decorImage5.setLayoutParams(layoutParamsdecorImage5);

			layoutParamsdecorImage6.width -= 50;
			layoutParamsdecorImage6.height -= 50;
			decorImage6.setLayoutParams(layoutParamsdecorImage6);

			toastTextSize = 18;
			toastYOffset = 304;

			fromPersonTextSize = 40f;
			break;			
		// Any other density leaves every layout param and size field as it was.
		default:
			break;
		}

		// This has to run before the first tToastCustomized, because setActionBar is what assigns
		// toPersonTemp. Without it the hint would read "null!". actionBarVisible is still false
		// here, so the bar is built but hidden.
		setActionBar();
		// Colors and shows the sender's first name and makes the GIF view visible.
		setFromPersonName();

		decorImage1.startAnimation(bounceAnimation);
		tToastCustomized(getString(R.string.toast_back_btn_text1) + " " + toPersonTemp + "!", toastTextSize);

		decorImage3.startAnimation(flyRightAnimation);
		decorImage2.startAnimation(flyLeftAnimation);

		// Checked starts and loops the shared track, and unchecked pauses it, so checking again
		// resumes where it stopped.
		toggleBsubMain.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (toggleBsubMain.isChecked()) {
					v.startAnimation(clickAnimation);	
					MainActivity.vd_sound.start();
					MainActivity.vd_sound.setLooping(true);
				} else if (!toggleBsubMain.isChecked()) {
					v.startAnimation(clickAnimation);
					MainActivity.vd_sound.pause();
				}
			}
		});

		// Works only while networkAvailable is true; otherwise it just shows a toast. The track is
		// stopped, not paused, before this screen finishes and FliperActivityMain starts.
		nextBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (networkAvailable) {
					MainActivity.button_push.start();
					switch (v.getId()) {
					case R.id.nextBtn1:
						nextBtn.clearAnimation();
						pulseAnimation.cancel();
						pulseAnimation.reset();		
						MainActivity.vd_sound.stop();		

						MainActivity.button_push.start();
						Intent intent = 
								new Intent(InteractionActivity.this, FliperActivityMain.class);
						finish();
						startActivity(intent);	
						// The chain started here schedules its first tick 40 s ahead. navigating
						// is set on the next line, so that tick does nothing.
						showAdsRecursive();						
						navigating = true;
						break;
					default:
						break;
					}
				} else {
					tToast(getString(R.string.network_is_not_available));
				}
			}
		});		

		makeActionOverflowMenuShown();
		// Starts the ad chain, so the first displayAds call comes 40 s after creation.
		showAdsRecursive();

		// The search runs only while the two-step preference lookup written by
		// deleteApkFileAfterInstall doesn't give true.
		if (!VerificationCardID.getBoolPref(VerificationCardID.getPref("mykeyAPKisDeleted", getApplicationContext()),
				getApplicationContext())) {		
			deleteApkFileAfterInstall(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));			
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.interaction_actions, menu);
		return true;
	}

	/**
	 * mAdBnr1 stays null until the first displayAds call, 40 s in, so the null check covers a
	 * screen that closes earlier.
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		if (mAdBnr1 != null) {
			mAdBnr1.destroy();
		}
	}

	/**
	 * Back reaches this method only after the win, because dispatchKeyEvent consumes it before
	 * that. A repeat count of 0 means a held key is handled once: the task moves back, the win
	 * sound and the track are paused, the toggle is unchecked, and MainActivity starts.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean superValue = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			moveTaskToBack(true);

			if (sound_win_game.isPlaying()) {
				sound_win_game.pause();	
				soundResumable = false;
			}
			MainActivity.vd_sound.pause();
			if (toggleBsubMain.isChecked()) {
				toggleBsubMain.setChecked(!toggleBsubMain.isChecked());	
			}

			MainActivity.button_push.start();
			Intent intent = new Intent(this, MainActivity.class);
			navigating = true;
			finish();
			startActivity(intent);				
		} else {
			superValue = super.onKeyDown(keyCode, event);
		}
		return superValue;		
	}

	/**
	 * Settings opens AboutActivity and closes this screen. Share sends plain text through a
	 * chooser, and any exception it throws is ignored. Exit ends the process with System.exit(0).
	 * Every path returns true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
		case R.id.action_settings:
			navigating = true;
			MainActivity.button_push.start();
			Intent intent = new Intent(this, AboutActivity.class);
			finish();
			startActivity(intent);
			break;
		case R.id.action_share:
			try {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, 
						getString(R.string.app_name_for_apk));
				String shareBodyText = "\n" + getString(R.string.share_1) + "\n\n";
				sendIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText + 
						getString(R.string.share_2) + "\n\n");
				startActivity(Intent.createChooser(sendIntent, 
						getString(R.string.share_3)));
			} catch (Exception e) {

			}
			break;
		case R.id.action_exit:
			System.exit(0);
			break;
		}
		return true;
	}

	/**
	 * When the task list is non-empty, each branch pauses a playing win sound, marks it
	 * non-resumable, pauses the track and unchecks the toggle. Both inner branches run the same
	 * steps. When the list is empty, nothing is paused, but super.onPause and the banner pause
	 * still run.
	 */
	@Override
	protected void onPause() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Context c = getApplicationContext();
			ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.AppTask> tasks = am.getAppTasks();
			if (!tasks.isEmpty()) {
				ActivityManager.RecentTaskInfo taskInfo = tasks.get(0).getTaskInfo();
				if (!taskInfo.equals(c.getPackageName())) {
					if (sound_win_game.isPlaying()) {
						sound_win_game.pause();	
						soundResumable = false;

					}
					MainActivity.vd_sound.pause();
					if (toggleBsubMain.isChecked()) {
						toggleBsubMain.setChecked(!toggleBsubMain.isChecked());	
					}
				} else {
					if (sound_win_game.isPlaying()) {
						sound_win_game.pause();		
						soundResumable = false;

					}
					MainActivity.vd_sound.pause();
					if (toggleBsubMain.isChecked()) {
						toggleBsubMain.setChecked(!toggleBsubMain.isChecked());	
					}
				}
			}	
			super.onPause();		
			if (mAdBnr1 != null) {
				mAdBnr1.pause();
			}
		} else {
			Context c = getApplicationContext();
			ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
			// Before Lollipop the check uses the package name of the top running task.
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if (!tasks.isEmpty()) {
				ComponentName topActivity = tasks.get(0).topActivity;
				if (!topActivity.getPackageName().equals(c.getPackageName())) {
					if (sound_win_game.isPlaying()) {
						sound_win_game.pause();	
						soundResumable = false;

					}
					MainActivity.vd_sound.pause();
					if (toggleBsubMain.isChecked()) {
						toggleBsubMain.setChecked(!toggleBsubMain.isChecked());	
					}
				} else {
					if (sound_win_game.isPlaying()) {
						sound_win_game.pause();	
						soundResumable = false;

					}
					MainActivity.vd_sound.pause();
					if (toggleBsubMain.isChecked()) {
						toggleBsubMain.setChecked(!toggleBsubMain.isChecked());	
					}
				}
			}	
			super.onPause();		
			if (mAdBnr1 != null) {
				mAdBnr1.pause();
			}		
		}		
	}

	/**
	 * If there is no connection while ads are enabled, this shows a toast, hides the toggle, stops
	 * the track, saves false and starts no polling. Otherwise it restores the saved flag, rebuilds
	 * the win sound and starts polling if it isn't running.
	 */
	@Override
	public void onResume(){
		super.onResume();

		if (mAdBnr1 != null) {
			mAdBnr1.resume();
		}

		SharedPreferences sharedPreferencesWrite = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences sharedPreferencesRead = PreferenceManager.getDefaultSharedPreferences(this);

		if (!isInternetWorking() && MainActivity.getVariableAppCode().equals(getString(R.string.disable_ads))) {

			tToast(getString(R.string.network_is_not_available));
			toggleBsubMain.setVisibility(View.INVISIBLE);
			MainActivity.vd_sound.stop();

			networkAvailable = false;	
			SharedPreferences.Editor editor = sharedPreferencesWrite.edit();			
			editor.putBoolean("networkConnectionIsAvailable", networkAvailable);
			editor.apply();

		} else if ((isInternetWorking() && MainActivity.getVariableAppCode().equals(getString(R.string.disable_ads)))
				|| (isInternetWorking() && !MainActivity.getVariableAppCode().equals(getString(R.string.disable_ads)))
				|| (!isInternetWorking() && !MainActivity.getVariableAppCode().equals(getString(R.string.disable_ads)))
				) {

			// Reads the flag from shared preferences, defaulting to true. A failure saved on an
			// earlier resume is therefore seen here even though the field may have been reset.
			networkAvailable = sharedPreferencesRead.getBoolean("networkConnectionIsAvailable", true);	

			if (!networkAvailable) {  
				toggleBsubMain.setVisibility(View.VISIBLE);
				// Coming back online after a failed check creates a new player for the track,
				// because the earlier one was stopped in the offline branch.
				MainActivity.vd_sound = MediaPlayer.create(this, R.raw.track1);
				MainActivity.vd_sound.start();
				MainActivity.vd_sound.setLooping(true);

				networkAvailable = true;
				SharedPreferences.Editor editor = sharedPreferencesWrite.edit();			
				editor.putBoolean("networkConnectionIsAvailable", networkAvailable);
				editor.apply();
			}	

			// A new win player replaces the old one on every resume. soundResumable is false only
			// after a playing win sound was paused, so it then replays once from the start.
			sound_win_game.release();
			sound_win_game = MediaPlayer.create(this, R.raw.winning_game);

			if (!sound_win_game.isPlaying() && !soundResumable) {
				try {
					sound_win_game.start();
					soundResumable = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			initializeApplicationConstants();

			// mRunning keeps repeated resumes from starting a second poll chain. stop() clears it
			// in onStop so the next resume restarts polling.
			if (!mRunning) {
				mRunning = true;
				start();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		stop();
	}

	/**
	 * Delay in milliseconds between amplitude readings, about 3.3 readings a second.
	 */
	private static final int POLL_INTERVAL = 300;

	private boolean mRunning = false;

	Handler mHandler = new Handler();

	/**
	 * Restarts monitoring when the network flag is set, and otherwise only shows the network
	 * toast. stop() removes any pending run of it.
	 */
	private Runnable mSleepTask = new Runnable() {
		public void run() {
			if (networkAvailable) {
				start();					
			} else {
				tToast(getString(R.string.network_is_not_available));
			}
		}
	};

	/**
	 * Each run checks one reading, then reposts itself. A reading of 12 is above a threshold of 8
	 * and triggers blowingMicro, but a reading of exactly 8 doesn't. When networkAvailable is
	 * false, it shows a toast and doesn't repost, so the chain ends.
	 */
	Runnable mPollTask = new Runnable() {
		public void run() {		
			if (networkAvailable) {
				double amp = mSensor.getAmplitude();
				if (amp > mThreshold) {
					blowingMicro();
				}

				mHandler.postDelayed(mPollTask, POLL_INTERVAL);
			} else {
				tToast(getString(R.string.network_is_not_available));
			}
		}
	};

	/**
	 * Does not set mRunning; onResume sets it before calling this. Each call posts another poll
	 * chain.
	 */
	final void start() {
		mSensor.startRecording();
		if (! mWakeLock.isHeld())
			mWakeLock.acquire();
		mHandler.postDelayed(mPollTask, POLL_INTERVAL);
	}

	/**
	 * Removes both pending runnables so no poll is left scheduled after recording stops.
	 */
	private void stop() {
		Log.i("Noise", "==== Stop Noise Monitoring===");
		if (mWakeLock.isHeld())
			mWakeLock.release();
		mHandler.removeCallbacks(mSleepTask);
		mHandler.removeCallbacks(mPollTask);		
		mSensor.stopRecording();

		mRunning = false;	
	}

	/**
	 * vd_sound must already hold a player, which onCreate creates just before calling this.
	 */
	private void turnOFFMusicAndToggle() {
		if (toggleBsubMain.isChecked()) {
			toggleBsubMain.setChecked(false);
		}
		MainActivity.vd_sound.pause();
	}

	/**
	 * Changes only the toggle's state; the caller is responsible for starting playback.
	 */
	final void turnONMusicAndToggle() {
		if (!toggleBsubMain.isChecked()) {
			toggleBsubMain.setChecked(true);
		}

	}

	/**
	 * Fades the title in, then after 4000 ms starts the shared pulse animation. The delayed run
	 * reads titleView when it fires, so it animates whichever title view setActionBar created
	 * last.
	 */
	public void RunAnimationCombineActionBar(){

		Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		myFadeInAnimation.reset();
		titleView.clearAnimation();
		titleView.startAnimation(myFadeInAnimation);		

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {	
				titleView.startAnimation(pulseAnimation);	
			}
		}, 4000);	

	}

	/**
	 * The title uses only the first whitespace-separated word of toPerson, cut to 16 characters.
	 * For example, "Alexandria Smith" gives "Alexandria". Leading whitespace is trimmed first;
	 * empty input gives an empty first word.
	 */
	public void setActionBar() {

		// Every call builds a new custom title view and installs it again, which is how
		// blowingMicro makes the bar reappear with the same title.
		ActionBar ab = getActionBar();
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowTitleEnabled(true);

		String[] arr = toPerson.trim().split("\\s+");

		if (arr[0].length() > 16) {
			ab.setTitle(msg + " " + arr[0].substring(0, 16) + "!");
			toPersonTemp = arr[0].substring(0, 16);	
		} else {
			ab.setTitle(msg + " " + arr[0] + "!");
			toPersonTemp = arr[0];	
		}

		// The color comes from a string resource. parseColor throws IllegalArgumentException if
		// that text isn't a valid color.
		ColorDrawable colorDrawable
		= new ColorDrawable(Color.parseColor(getString(R.string.action_bar_color_background)));
		ab.setBackgroundDrawable(colorDrawable); 

		titleView = new TextView(getApplicationContext());
		Typeface font = Typeface.createFromAsset(getAssets(), MainActivity.Font2Other);
		titleView.setTypeface(font);	
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, actionBarTextSize);
		titleView.setSingleLine(true);
		titleView.startAnimation(titleAnimation);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		titleView.setLayoutParams(params);
		titleView.setText(ab.getTitle());	
		titleView.setTextColor(Color.parseColor(getString(R.string.action_bar_title_color)));

		titleView.setGravity(Gravity.CENTER);

		// setDisplayOptions with a single flag replaces all display options, clearing the title
		// and home flags set above, so only the custom view shows.
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		ab.setCustomView(titleView);

		if (actionBarVisible)
			getActionBar().show();
		else
			getActionBar().hide();
	}

	/**
	 * nextInt(20) picks a random palette color. The name shown is the first whitespace-separated
	 * word of fromPerson, cut to 16 characters, so "Maximilian-Sebastian Lee" gives
	 * "Maximilian-Sebas". Its size comes from the density switch in onCreate.
	 */
	public void setFromPersonName() {

		int randomNum1 = new Random().nextInt(maxColorIndex + 1);
		this.fromPersonView.setTextColor(Color.parseColor(colorPalette[randomNum1]));

		Typeface font = Typeface.createFromAsset(getAssets(), MainActivity.Font2Other);
		this.fromPersonView.setTypeface(font);	
		fromPersonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fromPersonTextSize);

		String[] arr = fromPerson.trim().split("\\s+");

		if (arr[0].length() > 16) {
			this.fromPersonView.setText(arr[0].substring(0, 16));
		} else {
			this.fromPersonView.setText(arr[0]);
		}

		// This local fresh load hides the fadeAnimation field, so this fade runs independently of
		// the field's instance.
		Animation fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		fadeAnimation.reset();
		fromPersonView.clearAnimation();
		fromPersonView.startAnimation(fadeAnimation);

		gifView.setVisibility(View.VISIBLE);
	}

	/**
	 * Calls displayAds every 40 000 ms until navigating is set. Each call starts its own chain, so
	 * onCreate and the next button can each add one, and each tick builds a new interstitial. A
	 * tick after navigating is set does nothing.
	 */
	public void showAdsRecursive() {

		// The Handler is tied to the calling thread's looper, which is the UI thread for both
		// callers, so displayAds runs there.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {	
				if (!navigating) {
					displayAds();	
					showAdsRecursive();
				}

			}
		}, 40000);
	}

	/**
	 * Shows a centered long toast that isn't stored, so blowingMicro's cancel doesn't affect it.
	 */
	public void tToast(String text) {		
		Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * The parameter hides the toastTextSize field. It styles the text view with id
	 * android.R.id.message inside the default toast view and places the toast below the top edge
	 * by toastYOffset dp. The toast is stored in the toast field so it can be canceled later.
	 */
	public void tToastCustomized(String text, int toastTextSize) {		
		Context context = getApplicationContext();
		Typeface typeFaceCustomToast = Typeface.createFromAsset(getAssets(), MainActivity.Font2Other);
		toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		View view = toast.getView();
		TextView textView = (TextView) view.findViewById(android.R.id.message);	
		textView.setTypeface(typeFaceCustomToast);
		textView.setTextSize(toastTextSize);
		textView.setSingleLine(false);

		textView.setTextColor(Color.parseColor(getString(R.string.toast_text_color)));
		toast.setGravity(Gravity.TOP, 0, (int) convertDpToPx(toastYOffset));
		view.setBackgroundResource(R.drawable.edit_text_background_round_corners2);
		toast.show();

	}

}
