/*
 * Shows the back face of the card as a fragment. onCreateView loads a set of animations and looks
 * up the back image and its layout, storing all of them in static fields. The most recently
 * created view is therefore the one RunAnimationCombineBack acts on, and that method needs
 * onCreateView to have run first. RunAnimationCombineBack replays a fade on the layout and shows
 * the image. Six seconds later it slides the image in, but only if FliperActivityMain.currentSide
 * is then "BACK".
 */
package com.telritro.valentinesday8.english;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class FliperActivityBack extends Fragment  {
	
      //Animations 
	  static Animation fadeInAnimation; static Animation slideInAnimation;
	  /**
	   * These statics are shared by every instance of this fragment, and each onCreateView
	   * replaces them.
	   */
	  static Animation zoomInAnimation; static Animation growAnimation;
	  static Animation bounceInAnimation; static Animation spinAnimation;
	  static Animation pulseAnimation; static Animation shrinkAnimation;
	  static Animation fadeOutAnimation; static Animation slideOutAnimation;
	  static Animation wobbleAnimation; static Animation backImageAnimation;
	  static Animation rotateAnimation; static Animation combineAnimation;
	  static Animation flipAnimation; static RelativeLayout combineLayout;
	  static ImageView backImage;
	  
	 
   public static void RunAnimationCombineBack(){
	   
	   // reset rewinds the animation so a second call replays it from its start rather than
	   // resuming a finished one.
	   combineAnimation.reset();
	   combineLayout.clearAnimation();
	   combineLayout.startAnimation(combineAnimation);
	   backImage.setVisibility(View.VISIBLE);
	   
	   //Delay the animation for 6 seconds
	    Handler handler = new Handler();  
	    Runnable r = new Runnable() {
	        public void run() {
	        	// The side is checked when the delayed task runs, not when it is posted, so
	        	// flipping back to the front within the six seconds skips the slide-in.
	        	if (FliperActivityMain.currentSide.equals("BACK")){backImage.startAnimation(backImageAnimation);}
	        }
	    };
	    // The Handler binds to the calling thread's Looper, so this method must be called from a
	    // thread that has one, such as the main thread.
	    handler.postDelayed(r, 6000);
	    //End code to delay animation  
	   
   }
	
	
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(
				R.layout.fragment_bfliper_back, container, false);
		
		    // Initialize animation
		    fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);  
		    slideInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in);   
		    zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);  
		    slideOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out);  
		    fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out); 
		    bounceInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_in);
		    spinAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.spin);
		    pulseAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.pulse);
		    shrinkAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shrink);
		    growAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.grow); 
		    wobbleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.wobble); 
		    backImageAnimation = AnimationUtils. loadAnimation(getActivity(), R.anim.slide_in_descending);  
		    rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate); 
		    // fadeOutAnimation, combineAnimation and flipAnimation all load fade_out, each as a
		    // separate Animation object.
		    combineAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out); 
		    flipAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out); 
		
		 //Look up the image and the layout
			backImage = (ImageView)rootView.findViewById(R.id.backImageSelected);
			combineLayout = (RelativeLayout)rootView.findViewById(R.id.combineLayoutSelected);
		  
		
		return rootView;
	}
	
	

  }
