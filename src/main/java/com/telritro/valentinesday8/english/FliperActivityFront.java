/*
 * Builds the front face of the card. onCreateView reads the recipient, sender, message, a Base64
 * image and a text color through MainActivity's static getters. It picks text sizes and a bitmap
 * target size from the screen-density bucket returned by getDeviceDensity, then styles, fills and
 * animates the text views. When an image is given, it is decoded, scaled with a Matrix and set as
 * the background of the layout the fade-out runs on. The static combineAnimation and combineLayout
 * are shared with RunAnimationCombineFront, so that method works only after onCreateView has
 * assigned them.
 */
package com.telritro.valentinesday8.english;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

public class FliperActivityFront extends Fragment {
	
	public String imageF; public String toPersonF;
	public String fromPersonF; public String messageF; 
	public String msgColorHex;
	/**
	 * Static, so it holds the toggle from the most recently created view.
	 */
	public static ToggleButton toggleBfliperF1; 
	static Animation combineAnimation; static RelativeLayout combineLayout;
	/**
	 * Last result of getDeviceDensity; screenDensity holds densityDpi as text, so 420 becomes
	 * "420.0".
	 */
	public static String theDensity; 
	public static CharSequence screenDensity;
	/**
	 * Text sizes in dp, set by the density switch in onCreateView and applied later with
	 * COMPLEX_UNIT_DIP.
	 */
	float fromTextSize; float kissTextSize;
	float coupleTextSize; float messageTextSize; float titleTextSize;
	/**
	 * The image fields are set only when an image string is present, and the LDPI case leaves the
	 * sizes and matrix untouched.
	 */
	int imageWidth; int imageHeight; int targetWidth; int targetHeight;
	Bitmap scaledBitmap; Bitmap imageBitmap; Matrix scaleMatrix; float scaleX; float scaleY;
	RelativeLayout backgroundLayout; ImageView photoView;
	
	/**
	 * Both statics stay null until onCreateView assigns them; reset lets repeated calls replay the
	 * fade from its start.
	 */
	public static void RunAnimationCombineFront(){
		   
		   combineAnimation.reset();
		   combineLayout.clearAnimation();
		   combineLayout.startAnimation(combineAnimation);
		   
		 }
	
	// custom method to convert dip or dp value to pixels
	public float convertDpToPx(float dp) {
		// The pixel value is truncated to int before it is returned as float: 10dp at density
		// 2.625 gives 26.25, returned as 26.0.
		return (int) TypedValue.applyDimension(
		TypedValue.COMPLEX_UNIT_DIP,
		dp, this.getResources()
		.getDisplayMetrics());
		}
	
	/**
	 * Casts context to Activity, so any other Context raises ClassCastException; it also writes
	 * the static screenDensity as a side effect.
	 */
	public String getDeviceDensity(Context context) {
		
		DisplayMetrics displayMetrics = new DisplayMetrics(); 
		Activity act = (Activity)context;
		act.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); 
		 screenDensity = Float.toString(displayMetrics.densityDpi);
		   
		double density = context.getResources().getDisplayMetrics().density;
		int densityXXXHDPI = Double.compare(density, 4.0);
		int densityXXHDPI = Double.compare(density, 3.0);
		int densityXHDPI = Double.compare(density, 2.0);
		int densityHDPI = Double.compare(density, 1.5);
		int densityMDPI = Double.compare(density, 1.0);
		
		// Each branch takes values from its threshold up to the next: 4.0 and above is XXXHDPI,
		// 3.0 up to 4.0 is XXHDPI, 2.0 up to 3.0 is XHDPI, 1.5 up to 2.0 is HDPI, 1.0 up to 1.5 is
		// MDPI, and below 1.0 is LDPI. So 2.625 gives XHDPI and 0.75 gives LDPI. The tiny
		// tolerance lets a value a hair below a threshold count as equal. Double.compare ranks NaN
		// above all values, so NaN gives XXXHDPI.
		if (Math.abs(density - 4.0) < 0.00000001f || densityXXXHDPI > 0)  {theDensity = "XXXHDPI";}
		else if ((densityXXHDPI > 0 || Math.abs(density - 3.0) < 0.00000001f) && densityXXXHDPI < 0) {theDensity = "XXHDPI";}
		else if (densityXHDPI > 0 || Math.abs(density - 2.0) < 0.00000001f) {theDensity = "XHDPI";}
		else if ((densityHDPI > 0 || Math.abs(density - 1.5) < 0.00000001f) && densityXHDPI < 0) {theDensity = "HDPI";}
		else if ((densityMDPI > 0 || Math.abs(density - 1.0) < 0.00000001f) && densityHDPI < 0) {theDensity = "MDPI";}
		else if (densityMDPI < 0) theDensity = "LDPI";
		return theDensity;
	   }
	
	// Method that returns the diagonal, in inches, of the screen 
	public String getDevicePhysicalScreenSize(Context context) {
		
		// Casts context to Activity like getDeviceDensity; the first width and height come from
		// getMetrics, which leaves out system decorations.
		WindowManager wm = ((Activity) context).getWindowManager();
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		int widthPixels=0, heightPixels=0;
		display.getMetrics(metrics);
		widthPixels = metrics.widthPixels;
		heightPixels = metrics.heightPixels;

		 /* includes window decorations (statusbar bar/menu bar) */
		        try {
		            Point realSize = new Point();
		            // getRealSize is looked up by reflection; if the lookup or the call throws,
		            // the getMetrics size from above stays in use.
		            Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
		            widthPixels = realSize.x;
		            heightPixels = realSize.y;
		        } 
		        catch (Exception ignored) {
		        
		        }
		
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Pixels divided by the per-axis dpi give inches: for 1080 by 1920 at 480 dpi on both
		// axes, 2.25 squared plus 4 squared is 21.0625, whose root is about 4.589.
		double x = Math.pow(widthPixels/dm.xdpi,2);
	    double y = Math.pow(heightPixels/dm.ydpi,2);
	    double screenInches = Math.sqrt(x+y);
	    // Rounds to one decimal by scaling by ten: 45.89 rounds to 46, giving 4.6, returned as
	    // "4.6".
	    double roundOff = (double) Math.round(screenInches*10)/10;
		    
	    return Double.toString(roundOff);
		    
	}
	
	
	 /**
	  * Needs the fragment attached, since getActivity supplies the application context.
	  */
	 public void tToast(final String message) {
	 	Toast toast = Toast.makeText(getActivity().getApplicationContext(), message,Toast.LENGTH_LONG);
	 	toast.setGravity(Gravity.CENTER,0,0);
	 	toast.show();
	     }
	 

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with a null parent, so layout_ attributes on the layout's root are not turned
		// into layout params here.
		View rootView = inflater.inflate(R.layout.fragment_bfliper, null);
	    
		final Animation fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
		final Animation slideInAnimation = AnimationUtils.loadAnimation( getActivity(), R.anim.slide_in);
		final Animation zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);
		final Animation bounceInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_in);
		combineAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
	
		combineLayout = (RelativeLayout)rootView.findViewById(R.id.combineLayoutUnselected);
		// combineAnimation and combineLayout must be assigned above before this call, because
		// RunAnimationCombineFront reads only those statics.
		FliperActivityFront.RunAnimationCombineFront();
	
		
		// These 5000 ms durations override whatever the resources specify for the three animations
		// used on the texts.
		fadeInAnimation.setDuration(5000);
		slideInAnimation.setDuration(5000);
		zoomInAnimation.setDuration(5000);
		    
		
		// Later steps call equals, trim and parseColor on these values, and they treat an empty
		// image or color string as absent.
		toPersonF = MainActivity.getVariableToPerson();
		fromPersonF = MainActivity.getVariableFromPerson();
		messageF = MainActivity.getVariableMessage();
		imageF = MainActivity.getVariableImage();
		msgColorHex = MainActivity.getVariableMsgColorHex();
		
		
	     
		photoView = (ImageView)rootView.findViewById(R.id.photo);
		// setAnimation attaches the bounce without starting it now, so it runs when the photo is
		// next drawn.
		photoView.setAnimation(bounceInAnimation);
		
		// tf2 styles the message lines and tf3 styles the two names; both are loaded from asset
		// paths held by MainActivity.
		Typeface tf2 = Typeface.createFromAsset(
		this.getActivity().getAssets(), MainActivity.Font2Other );
		Typeface tf3 = Typeface.createFromAsset(
		this.getActivity().getAssets(), MainActivity.FontNames );
		
			
		final TextView toPersonAdd = (TextView)rootView.findViewById(R.id.name);
		final TextView kissMsgAdd = (TextView)rootView.findViewById(R.id.kissMsg);
		final TextView coupleMsgAdd = (TextView)rootView.findViewById(R.id.coupleMsg);
		final TextView fromPersonAdd = (TextView)rootView.findViewById(R.id.from);
		final TextView messageAdd = (TextView)rootView.findViewById(R.id.message);
		
		
		
		final LinearLayout from1 = (LinearLayout)rootView.findViewById(R.id.textLayoutBottomTabUnselected);
		final RelativeLayout.LayoutParams from1Params = (RelativeLayout.LayoutParams)from1.getLayoutParams();
		
		final RelativeLayout.LayoutParams tPMarginParams = (RelativeLayout.LayoutParams)toPersonAdd.getLayoutParams();
		// The params object is changed in place, and unlike from1, no setLayoutParams call follows
		// for this view.
		tPMarginParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		
		// Every margin is zero dp; only the text sizes differ per bucket. LDPI shares MDPI's case.
		switch (getDeviceDensity(this.getActivity())) {
		 
      		case "XXXHDPI":
      			tPMarginParams.setMargins(0,(int)convertDpToPx(0),0,0); 
      			from1Params.setMargins(0,0,0,(int)convertDpToPx(0));
      			from1.setLayoutParams(from1Params);
      			// Only messageTextSize varies much across the buckets, from 13 to 18 dp.
      			titleTextSize = 24; fromTextSize = 24; kissTextSize = 21; coupleTextSize = 21;
      			messageTextSize = 18;
      			break; 
      			
          	case "XXHDPI":
      			tPMarginParams.setMargins(0,(int)convertDpToPx(0),0,0);
      			from1Params.setMargins(0,0,0,(int)convertDpToPx(0));
      			from1.setLayoutParams(from1Params);
      			titleTextSize = 24; fromTextSize = 24; kissTextSize = 21; coupleTextSize = 21;
      			messageTextSize = 14;
      			break; 
      			
      		case "XHDPI":
      			tPMarginParams.setMargins(0,(int)convertDpToPx(0),0,0);
      			from1Params.setMargins(0,0,0,(int)convertDpToPx(0));
      			from1.setLayoutParams(from1Params);
      			titleTextSize = 23; fromTextSize = 23; kissTextSize = 21; coupleTextSize = 21;
      			messageTextSize = 17;
      			break;
      			
      		case "HDPI":
      			tPMarginParams.setMargins(0,(int)convertDpToPx(0),0,0);
      			from1Params.setMargins(0,0,0,(int)convertDpToPx(0));
      			from1.setLayoutParams(from1Params);
      			titleTextSize = 22; fromTextSize = 22; kissTextSize = 20; coupleTextSize = 20;
      			messageTextSize = 14;
      			break; 
      		
      		case "LDPI":
      		case "MDPI":
      			tPMarginParams.setMargins(0,(int)convertDpToPx(0),0,0);
      			from1Params.setMargins(0,0,0,(int)convertDpToPx(0));
      			from1.setLayoutParams(from1Params);
      			titleTextSize = 22; fromTextSize = 22; kissTextSize = 20; coupleTextSize = 20;
      			messageTextSize = 13;
      			break; 
      	}
		
		 
		// An empty color falls back to the default string resource. Every text view below passes
		// msgColorHex to Color.parseColor, which throws IllegalArgumentException on text it cannot
		// parse.
		if (msgColorHex.equals("")){msgColorHex = getString(R.string.default_text_color_hex);}
		
		// With an empty image string, the background keeps whatever the layout defines.
		if (!imageF.equals("")){
			 //Lets declare the parent relativelayout
			   
			   backgroundLayout = (RelativeLayout)rootView.findViewById(R.id.combineLayoutUnselected);
			   
			   // Base64.decode throws IllegalArgumentException on malformed input, and
			   // decodeByteArray returns null when the bytes are not an image format it can read.
			   byte[] decodedBytes = Base64.decode(imageF, Base64.DEFAULT);
			   imageBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

			   getDevicePhysicalScreenSize(this.getActivity());
			 
			     
			      // getDeviceDensity is called again and yields the same bucket as the text-size
			      // switch.
			      switch (getDeviceDensity(this.getActivity())) {
			      
		              					 
			      		case "XXXHDPI":
				      	  imageHeight = imageBitmap.getHeight();
				      	  imageWidth = imageBitmap.getWidth();
				      	  targetHeight = 1920; targetWidth = 1280; 
				      	  // scaleX maps the width to targetHeight and scaleY maps the height to
				      	  // targetWidth, so the result is targetHeight wide and targetWidth high.
				      	  // A 960 by 640 image gets 2.0 and 2.0, and a 1280 by 1920 image gets 1.5
				      	  // and 0.667; both end at 1920 by 1280.
				      	  scaleX = (float)targetHeight / imageWidth; 
			    	      scaleY = (float)targetWidth / imageHeight;
			    	      scaleMatrix = new Matrix();
			  	          scaleMatrix.postScale(scaleX,scaleY);
			  	          // Filtering is on and each axis is scaled on its own, so the aspect
			  	          // ratio can change.
			  	          scaledBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageWidth, imageHeight, scaleMatrix, true);
				         break; 
				    	      
				         
				      	case "XXHDPI":
				      		
				      		imageHeight = imageBitmap.getHeight();
				      		imageWidth = imageBitmap.getWidth();
				      		// The targets step down with the bucket: this one is three quarters of
				      		// the XXXHDPI size, XHDPI is half, HDPI three eighths and MDPI a
				      		// quarter.
				      		targetHeight = 1440; targetWidth = 960; 
				      		scaleX = (float)targetHeight / imageWidth; 
					      	scaleY = (float)targetWidth / imageHeight;
					      	scaleMatrix = new Matrix();
								
							scaleMatrix.postScale(scaleX,scaleY);
							
							scaledBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageWidth, imageHeight, scaleMatrix, true);
				      	
				      	break;
				      	
				      	
				      	case "XHDPI":
				      		
				      		imageHeight = imageBitmap.getHeight();
				      		imageWidth = imageBitmap.getWidth();
				      		targetHeight = 960; targetWidth = 640; 
				      		scaleX = (float)targetHeight / imageWidth; 
					      	scaleY = (float)targetWidth / imageHeight;
					      	scaleMatrix = new Matrix();
								
							scaleMatrix.postScale(scaleX,scaleY);
							
							scaledBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageWidth, imageHeight, scaleMatrix, true);
				      		
				      	break;
				      	
				      	
				      	case "HDPI":
				      		
				      		imageHeight = imageBitmap.getHeight();
				      		imageWidth = imageBitmap.getWidth();
				      		targetHeight = 720; targetWidth = 480; 
				      		scaleX = (float)targetHeight / imageWidth; 
					      	scaleY = (float)targetWidth / imageHeight;
					      	scaleMatrix = new Matrix();
								
							scaleMatrix.postScale(scaleX,scaleY);
							
							scaledBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageWidth, imageHeight, scaleMatrix, true);
				      		
				      	break;
				      	
				      	
				      	case "MDPI":
				      		
				      		imageHeight = imageBitmap.getHeight();
				      		imageWidth = imageBitmap.getWidth();
				      		targetHeight = 480; targetWidth = 320; 
				      		scaleX = (float)targetHeight / imageWidth; 
					      	scaleY = (float)targetWidth / imageHeight;
					      	scaleMatrix = new Matrix();
								
							scaleMatrix.postScale(scaleX,scaleY);
							
							scaledBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageWidth, imageHeight, scaleMatrix, true);
				      		
				      	break;
				      	
				      	
				      	case "LDPI":
				      		// Unscaled; the background stretches it to the layout.
				      		scaledBitmap = imageBitmap;
				      	break;
				      
			      	}
			   
			   
               // convert the scaled bitmap to a Drawable and assign to the backgroundLayout.setBackground        
			   BitmapDrawable bd = new BitmapDrawable(getResources(), scaledBitmap); 
			   // This is the same view as combineLayout, so the fade in RunAnimationCombineFront
			   // carries the image with it.
			   backgroundLayout.setBackground(bd);
		}
		
		//Assign the text and image to the variable 
		toPersonAdd.setTextColor(Color.parseColor(msgColorHex));
		toPersonAdd.setTextSize(TypedValue.COMPLEX_UNIT_DIP,titleTextSize);
		toPersonAdd.setTypeface(tf3);
		toPersonAdd.startAnimation (zoomInAnimation);
		toPersonAdd.setSingleLine();
		
		// Only the first whitespace-separated word is shown, cut to 16 characters, so "Mary Ann"
		// shows "Mary". Leading spaces are trimmed first.
		final String[] splitToName = toPersonF.trim().split("\\s+");
		// An empty or all-space name trims to "", and split then yields one empty element, so the
		// view shows nothing rather than failing.
		if (splitToName[0].length() > 16){toPersonAdd.setText(splitToName[0].substring(0, 16));}
		else {toPersonAdd.setText(splitToName[0]);}
		
	
		kissMsgAdd.setTextColor(Color.parseColor(msgColorHex));
		kissMsgAdd.setTextSize(TypedValue.COMPLEX_UNIT_DIP,kissTextSize);
		kissMsgAdd.setTypeface(tf2);
		// Joins the kiss emoji, the shared InteractionActivity.msg, an exclamation mark and a
		// heart emoji into one line.
		kissMsgAdd.setText(MainActivity.getEmojiByUnicode(MainActivity.UniKissCouple)
		     + InteractionActivity.msg + "!" + 
		     MainActivity.getEmojiByUnicode(MainActivity.UniArrowHeart));
		kissMsgAdd.startAnimation (slideInAnimation);
		
		
		coupleMsgAdd.setTextColor(Color.parseColor(msgColorHex));
		coupleMsgAdd.setTextSize(TypedValue.COMPLEX_UNIT_DIP,coupleTextSize);
		coupleMsgAdd.setText(MainActivity.getEmojiByUnicode(MainActivity.UniCouple)
		  + getString(R.string.couple_msg) + 
		  MainActivity.getEmojiByUnicode(MainActivity.UniTooManyHearts));
		coupleMsgAdd.setTypeface(tf2);
		coupleMsgAdd.startAnimation (zoomInAnimation);
		
		fromPersonAdd.setTextColor(Color.parseColor(msgColorHex));
		fromPersonAdd.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fromTextSize);
		fromPersonAdd.setTypeface(tf3);
		fromPersonAdd.startAnimation (slideInAnimation);
		fromPersonAdd.setSingleLine();
		
		// The sender's name follows the same first-word, 16-character rule as the recipient's.
		final String[] splitFromName = fromPersonF.trim().split("\\s+");
		if (splitFromName[0].length() > 16){fromPersonAdd.setText(splitFromName[0].substring(0, 16));}
		else {fromPersonAdd.setText(splitFromName[0]);}
		
		 
		// The message is shown whole, with no trimming or length limit.
		messageAdd.setText(messageF);
		messageAdd.setTextColor(Color.parseColor(msgColorHex));
		messageAdd.setTextSize(TypedValue.COMPLEX_UNIT_DIP,messageTextSize);
		messageAdd.setTypeface(tf2);
		messageAdd.startAnimation (fadeInAnimation);
		
		toggleBfliperF1 = (ToggleButton)rootView.findViewById(R.id.toggleBfliperF1);
		toggleBfliperF1.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// By the time onClick runs, the button has already toggled, so isChecked is the
		    	// new state: checked turns sound on and unchecked turns it off.
		    	if (toggleBfliperF1.isChecked()){
		        	// Reuses the message's fade-in Animation object as click feedback on the
		        	// button.
		        	v.startAnimation( fadeInAnimation );
		        	FliperActivityMain.switchSoundON();}
		    	else if (!toggleBfliperF1.isChecked()){
		    		v.startAnimation( fadeInAnimation );
		    		FliperActivityMain.switchSoundOFF();
		    	}
		        }
		    });
		
		return rootView;
	}
}
