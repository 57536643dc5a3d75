package valvovex.dslrcamera.filter;

import android.graphics.Bitmap;

/**
 * Holds the image that the filter editor works on; CropActivity sets it. Nothing opens this as a
 * screen.
 */
public class DSLRDesignActivity {
    public static Bitmap sourceBitmap;
}
