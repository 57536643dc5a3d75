package valvovex.dslrcamera.common.state;

import android.graphics.Bitmap;

/**
 * State shared by the screens: the app's folder on external storage, and the image that the
 * filter editor saved last, which the share screen shows and sends.
 */
public class AppState {
    public static String appName = "DSLRCamera";
    public static String creatorName = "Valvovex";
    /** The editor saves into the folder that the album lists. */
    public static String folderName = appName;
    public static Bitmap savedBitmap;
    public static String savedImagePath;
}
