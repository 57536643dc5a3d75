package valvovex.dslrcamera.Blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Blurs a bitmap for the blur and shape-blur screens: it is scaled down and drawn back up to its
 * size with filtering, which spreads each pixel over its neighbours.
 */
public class BlurHelper {
    private static final int SCALE = 8;

    /** A new, mutable bitmap of the source's size. */
    public static Bitmap blur(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, width / SCALE), Math.max(1, height / SCALE), true);
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(blurred).drawBitmap(small, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return blurred;
    }
}
