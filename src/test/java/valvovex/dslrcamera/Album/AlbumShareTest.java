/*
 * Robolectric tests for the album and share screens, run with native graphics so that real JPEG
 * files are encoded and decoded. Before each test, the app folder is created under external
 * storage and FileProvider's cached roots are cleared. openAlbum fills the folder with two images,
 * a 1024-byte file of zeros named as a JPEG, and a text file, and checks that only the two images
 * are listed. openShare writes one JPEG and sets AppState's saved path and bitmap before building
 * the share screen. The tests cover thumbnails, the full-screen dialog, returning home, the
 * progress overlay and the share intents.
 */
package valvovex.dslrcamera.Album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;

import valvovex.dslrcamera.MainActivity;
import valvovex.dslrcamera.R;
import valvovex.dslrcamera.common.state.AppState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumShareTest {
    private File folder;

    @Before
    public void makeFolder() throws Exception {
        // The folder is named after AppState.appName, where the album is expected to look.
        folder = new File(Environment.getExternalStorageDirectory(), AppState.appName);
        folder.mkdirs();
        // The host gives each test a new external storage folder; FileProvider keeps the first.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** A real JPEG of noise, well over 1024 bytes. */
    public static File jpeg(File dir, String name, int width, int height) throws Exception {
        int[] pixels = new int[width * height];
        // Seeding with the width makes the noise for a given size repeat from run to run.
        Random random = new Random(width);
        for (int i = 0; i < pixels.length; i++) {
            // Sets full alpha with random RGB. Noise compresses poorly, which keeps the JPEG
            // large.
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Writes size zero bytes under the given name, content that does not decode as an image.
     */
    private void write(String name, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(new byte[size]);
        }
    }

    private static String next(Activity activity) {
        // Takes the next activity that the given one started off the shadow's queue, and returns
        // its class name.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private My_Creation_Activity openAlbum() throws Exception {
        File first = jpeg(folder, "photox_1.jpg", 400, 300);
        // JPEG bytes under a .png name; the assertion below expects it to be listed.
        jpeg(folder, "photox_2.png", 200, 200);
        write("small.jpg", 1024);
        write("notes.txt", 4000);
        My_Creation_Activity album = Robolectric.buildActivity(My_Creation_Activity.class).setup().get();
        // Compared as sets, so the check does not depend on listing order.
        assertEquals(new HashSet<>(Arrays.asList(first.getPath(), new File(folder, "photox_2.png").getPath())),
                new HashSet<>(My_Creation_Activity.imagePaths));
        return album;
    }

    @Test
    public void albumListsOnlyTheImagesScaledDown() throws Exception {
        My_Creation_Activity album = openAlbum();
        GridView grid = album.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // Finds the row that holds the 400x300 JPEG, since its index is not fixed.
        int row = My_Creation_Activity.imagePaths.get(0).endsWith(".jpg") ? 0 : 1;
        View cell = grid.getAdapter().getView(row, null, grid);
        Bitmap thumbnail = ((BitmapDrawable) ((ImageView) cell).getDrawable()).getBitmap();
        // The sampled decode must come out narrower than the 400-pixel source, but not below 100.
        assertTrue(thumbnail.getWidth() < 400 && thumbnail.getWidth() >= 100);
    }

    @Test
    public void tapOpensTheImageFullScreen() throws Exception {
        My_Creation_Activity album = openAlbum();
        GridView grid = album.findViewById(R.id.gridview);
        // Clicks position 1 with id 1. The album must record it as selectedIndex and show a dialog
        // holding the image.
        grid.performItemClick(null, 1, 1);
        assertEquals(1, My_Creation_Activity.selectedIndex);
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertNotNull(((ImageView) full.findViewById(R.id.iv_image)).getDrawable());
    }

    @Test
    public void backAndFbackReturnHome() throws Exception {
        My_Creation_Activity album = openAlbum();
        album.findViewById(R.id.fback).performClick();
        assertEquals(MainActivity.class.getName(), next(album));
        assertTrue(album.isFinishing());
        // A second album is built because the first one is already finishing.
        My_Creation_Activity again = Robolectric.buildActivity(My_Creation_Activity.class).setup().get();
        again.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(again));
    }

    private ShareActivity openShare() throws Exception {
        File saved = jpeg(folder, "photox_3.jpg", 120, 90);
        // Set before the screen is built, because it shows both fields once set up.
        AppState.savedImagePath = saved.getAbsolutePath();
        AppState.savedBitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    /**
     * The content URI that FileProvider is expected to give photox_3.jpg under its saved root. The
     * share intents' streams are compared against it.
     */
    private static final Uri SAVED_URI = Uri.parse("content://valvovex.dslrcamera.fileprovider/saved/photox_3.jpg");

    @Test
    public void shareShowsTheSavedImageAndPathThenHidesTheOverlay() throws Exception {
        ShareActivity share = openShare();
        assertEquals(AppState.savedImagePath, ((TextView) share.findViewById(R.id.ic_path)).getText().toString());
        assertEquals(AppState.savedBitmap, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.ivFinalImage)).getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, share.findViewById(R.id.saveimageframe).getVisibility());
        long start = System.currentTimeMillis();
        // Lets wall-clock time pass and runs posted main-thread work, until the overlay is gone or
        // ten seconds have passed.
        while (share.findViewById(R.id.saveimageframe).getVisibility() != View.GONE && System.currentTimeMillis() - start < 10000) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the overlay is gone, the bar must stand at 100.
        assertEquals(100, ((ProgressBar) share.findViewById(R.id.progressBar)).getProgress());
        assertEquals(View.GONE, share.findViewById(R.id.saveimageframe).getVisibility());
    }

    @Test
    public void directShareSendsTheFileToThatAppOrToasts() throws Exception {
        ShareActivity share = openShare();
        share.findViewById(R.id.iv_whatsapp).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The direct-share intent is bound to one package, so only that app receives it.
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(SAVED_URI, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // From here on, starting an activity that nothing resolves fails in the shadow. The second
        // button's app therefore counts as not installed, and the screen toasts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_facebook).performClick();
        assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareMoreOffersAChooser() throws Exception {
        ShareActivity share = openShare();
        share.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, which carries the stream.
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(SAVED_URI, inner.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void albumButtonOpensTheAlbumAndBackGoesHome() throws Exception {
        ShareActivity share = openShare();
        share.findViewById(R.id.album_btn).performClick();
        assertEquals(My_Creation_Activity.class.getName(), next(share));
        assertTrue(share.isFinishing());
        // A second share screen is needed because the first one finished.
        ShareActivity again = openShare();
        again.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(again));
    }
}
