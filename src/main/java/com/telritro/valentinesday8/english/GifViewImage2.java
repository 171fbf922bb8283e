package com.telritro.valentinesday8.english;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The GIF view of the blowing screen; it plays the same way as GifViewImage1.
 */
public class GifViewImage2 extends GifViewImage1 {

    public GifViewImage2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
