/*
 * Robolectric tests for the home screen's buttons and the screens they open, run with native
 * graphics so blurred pixels can be checked. Each test starts with the shared currentBitmap
 * cleared and a fresh home activity. The tests click a button and answer the pick or capture
 * request it started. They then build the next activity from home's started intent and inspect the
 * bitmap it shows. halfBlack provides a sharp black-to-white edge at x = 40, which shows whether
 * blurring took place.
 */
package valvovex.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import valvovex.dslrcamera.Album.My_Creation_Activity;
import valvovex.dslrcamera.Blur.BlurActivity;
import valvovex.dslrcamera.Splashexit10.activity.Splash2Activity;
import valvovex.dslrcamera.filter.CropActivity;
import valvovex.dslrcamera.filter.DSLRDesignActivity;
import valvovex.dslrcamera.filter.DSLRFilterMainActivity;
import valvovex.dslrcamera.shapeblur.activity.ShapeBlurActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {
    private MainActivity home;

    @Before
    public void startHome() {
        // currentBitmap is static, so a value left by an earlier test would carry into this one.
        MainActivity.currentBitmap = null;
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** 80x60, black left of x = 40 and white from there. */
    static Bitmap halfBlack() {
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 60; y++) {
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        return bitmap;
    }

    private static Bitmap shown(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    private static boolean grey(int color) {
        // A colour counts as grey when its red channel is strictly between 20 and 235, meaning it
        // is blended rather than pure black or white.
        return Color.red(color) > 20 && Color.red(color) < 235;
    }

    private Intent next(Class<? extends Activity> expected) {
        // Takes the next started intent off the queue and checks that it targets the expected
        // class.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The host decodes any picked or taken image as a blank 100x100 bitmap. */
    private void pickAndAnswer(int button) {
        home.findViewById(button).performClick();
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(200, pick.requestCode);
        // The exact URI does not matter, as long as it comes back in selectedUri.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, MainActivity.selectedUri);
        assertEquals(100, MainActivity.currentBitmap.getWidth());
    }

    @Test
    public void galleryOpensTheBlurScreenOnThePickedImage() {
        pickAndAnswer(R.id.stratGallery);
        // Paints the pattern into the blank 100x100 picked bitmap, which is the object the blur
        // screen reads. Columns 80 to 99 and rows 60 to 99 stay blank.
        new Canvas(MainActivity.currentBitmap).drawBitmap(halfBlack(), 0, 0, null);
        BlurActivity blur = Robolectric.buildActivity(BlurActivity.class, next(BlurActivity.class)).setup().get();
        Bitmap blurred = shown(blur, R.id.blurImage);
        assertEquals(100, blurred.getWidth());
        // Both sides of the edge must blend. At x = 10, deep in the black half, the 8x downscale
        // samples only black, so the pixel stays black.
        assertTrue(grey(blurred.getPixel(39, 30)) && grey(blurred.getPixel(40, 30)));
        assertEquals(Color.BLACK, blurred.getPixel(10, 30));
    }

    @Test
    public void cancelledPickOpensNothing() {
        home.findViewById(R.id.stratGallery).performClick();
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // Empties the queue, so the check below sees only what the cancelled result starts.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void cameraPhotoIsReadBackFromItsEntryAndBlurred() {
        home.findViewById(R.id.stratCamera).performClick();
        IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(100, capture.requestCode);
        // Home keeps the capture's output entry in selectedUri so it can read the photo back from
        // there.
        Uri entry = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(MainActivity.selectedUri, entry);
        // There is no data intent, so the photo must come from the entry named in the request.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        next(BlurActivity.class);
        assertEquals(100, MainActivity.currentBitmap.getHeight());
    }

    @Test
    public void cameraFilterCropsToTheCentredSquareForTheEditor() {
        pickAndAnswer(R.id.cameraFilter);
        // pickMode 2 marks the camera-filter route, which leads to cropping instead of blurring.
        assertEquals(2, MainActivity.pickMode);
        // Replaced after the pick, so the crop works on 80x60: side 60, with an x offset of 10.
        MainActivity.currentBitmap = halfBlack();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, next(CropActivity.class)).setup().get();
        assertEquals(80, shown(crop, R.id.cropImage).getWidth());
        crop.findViewById(R.id.done).performClick();
        Bitmap square = DSLRDesignActivity.sourceBitmap;
        assertEquals(60, square.getWidth());
        assertEquals(60, square.getHeight());
        // Source column 39, the last black one, becomes column 29 after the 10-pixel offset.
        // Column 40, the first white one, becomes 30.
        assertEquals(Color.BLACK, square.getPixel(29, 30));
        assertEquals(Color.WHITE, square.getPixel(30, 30));
        assertEquals(DSLRFilterMainActivity.class.getName(),
                shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shapeBlurKeepsTheCentredCircleSharp() {
        MainActivity.currentBitmap = halfBlack();
        home.findViewById(R.id.shapeblur).performClick();
        // Home finishes itself when it opens shape blur.
        assertTrue(home.isFinishing());
        ShapeBlurActivity shapeBlur = Robolectric.buildActivity(ShapeBlurActivity.class, next(ShapeBlurActivity.class)).setup().get();
        Bitmap shownBitmap = shown(shapeBlur, R.id.shapeBlurImage);
        // These pixels lie inside the circle centred at (40, 30) with radius 20, so they keep
        // their pure colours.
        assertEquals(Color.BLACK, shownBitmap.getPixel(39, 30));
        assertEquals(Color.WHITE, shownBitmap.getPixel(40, 30));
        // Row 2 is 28 pixels above the centre, beyond the radius of 20, so both pixels there are
        // blurred.
        assertTrue(grey(shownBitmap.getPixel(39, 2)) && grey(shownBitmap.getPixel(40, 2)));
    }

    @Test
    public void shapeBlurWithoutAnImageShowsNothing() {
        // Built with no intent while currentBitmap is still cleared from startHome, so the screen
        // takes its empty path.
        ShapeBlurActivity shapeBlur = Robolectric.buildActivity(ShapeBlurActivity.class).setup().get();
        assertNull(((ImageView) shapeBlur.findViewById(R.id.shapeBlurImage)).getDrawable());
    }

    @Test
    public void albumOpensTheAlbumInsteadOfHome() {
        home.findViewById(R.id.album).performClick();
        next(My_Creation_Activity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void backLeadsToTheSplashWhoseStartReturnsHome() {
        home.onBackPressed();
        assertTrue(home.isFinishing());
        Splash2Activity splash = Robolectric.buildActivity(Splash2Activity.class, next(Splash2Activity.class)).setup().get();
        splash.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storagePromptIsAskedAndADenialToasts() {
        // Home asks for storage permission on start, with request code 1.
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        // A grant must show no toast, and the denial that follows must show the message below.
        home.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getLatestToast());
        home.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied to read your External storage", ShadowToast.getTextOfLatestToast());
        assertEquals(2, asked.length);
    }
}
