/*
 * Tests whether two colors are near each other: closeMatch fails as soon as red, green or blue
 * differ by more than tolerance, ignoring alpha.
 */
package com.telritro.valentinesday8.english;

import android.graphics.Color;

public class ColorTouchAreas {
 
   public ColorTouchAreas() {
   }
   
   public boolean closeMatch(int color1, int color2, int tolerance) {
      if ((Math.abs(Color.red(color1)   - Color.red(color2)))   > tolerance) return false;
      if ((Math.abs(Color.green(color1) - Color.green(color2))) > tolerance) return false;
      if ((Math.abs(Color.blue(color1)  - Color.blue(color2)))  > tolerance) return false;
      return true;
   }
}
