/*
 * Drives the filter editor end to end under Robolectric with native graphics. Each test reaches
 * the editor the way a user does: from the home screen, through an image pick and the crop screen.
 * It then reads the fragment's filter objects and views directly. The GPU image classes here keep
 * only the values given to them, so the tests check those values, the slider and list views, and
 * the saved file rather than filtered pixels. Static state on FilterFragment and AppState is
 * cleared before each run, and the main looper is pumped by hand after clicks.
 */
package valvovex.dslrcamera.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;

import valvovex.dslrcamera.Album.My_Creation_Activity;
import valvovex.dslrcamera.Album.ShareActivity;
import valvovex.dslrcamera.MainActivity;
import valvovex.dslrcamera.R;
import valvovex.dslrcamera.common.state.AppState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterEditorTest {
    private DSLRFilterMainActivity editor;
    /**
     * Looked up in fragment_container after the looper is idled; tests read its filter fields
     * directly, so it must be the live instance.
     */
    private FilterFragment fragment;

    /** From the home screen's camera-filter button through the pick and the crop, as a user goes. */
    @Before
    public void openEditor() {
        // These statics outlive a single test, so they are cleared first; a leftover panel mode or
        // saved path would change what the save button does and what the save checks see.
        FilterFragment.panelMode = 0;
        FilterFragment.activePanel = null;
        AppState.savedImagePath = null;
        // setup() takes the home activity through create, start and resume so its views can take a
        // click.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.cameraFilter).performClick();
        // Pops the pick request that the click started and answers it with OK and a media content
        // URI, as a gallery would.
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/3")));
        // The host decodes every pick as a blank bitmap: a photo-like one stands in for it.
        int[] pixels = new int[160 * 120];
        // Red follows the column (0 to 159), blue is twice the row (0 to 238) and green steps by
        // 7; pixel 161 is column 1, row 1, giving rgb(1, 103, 2).
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.rgb(i % 160, (i * 7) % 256, (i / 160) * 2);
        }
        // Assigned after receiveResult so it replaces whatever the result handler decoded, and
        // before the crop screen is built from the intent the home screen started.
        MainActivity.currentBitmap = Bitmap.createBitmap(pixels, 160, 120, Bitmap.Config.ARGB_8888);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Done on the crop screen starts the editor, whose intent is then read back from the crop
        // shadow to build it.
        crop.findViewById(R.id.done).performClick();
        editor = Robolectric.buildActivity(DSLRFilterMainActivity.class, shadowOf(crop).getNextStartedActivity()).setup().get();
        // Runs the main-looper tasks already due, so work the editor posted during setup is done
        // before the fragment is looked up.
        idle(0);
        fragment = (FilterFragment) editor.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Advances the paused main looper's clock by millis and runs every task that falls due; 0 runs
     * only what is due now.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Polls up to 400 times at 25 ms, about 10 seconds in all, and pumps the looper each round so
     * results posted back from other threads get run; fails by assertion if the condition never
     * holds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle(0);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The 500 ms idle lets delayed posts from the click run before the caller asserts.
     */
    private void click(int id) {
        editor.findViewById(id).performClick();
        idle(500);
    }

    @Test
    public void opensOnTheSourceImageSizedToItsContainerWithTheMenu() {
        // The view must hold the very source bitmap; imgTemp is hidden but its measured width
        // still matches the square container, and all 11 filters sit in one group set on the view.
        assertSame(DSLRDesignActivity.sourceBitmap, ((BitmapDrawable) fragment.gpuImageView.getDrawable()).getBitmap());
        View shown = editor.findViewById(R.id.imgTemp);
        assertEquals(View.GONE, shown.getVisibility());
        View container = editor.findViewById(R.id.drawing_view_container);
        assertEquals(shown.getMeasuredWidth(), container.getWidth());
        assertTrue(container.getWidth() > 0 && container.getWidth() == container.getHeight());
        assertNotNull(editor.findViewById(R.id.LL_Curve));
        assertSame(fragment.filterGroup, fragment.gpuImageView.filter);
        assertEquals(11, fragment.filterGroup.filters.size());
    }

    @Test
    public void curveTapLoadsThatCurveAndTheSelectedOneIsLeft() {
        click(R.id.LL_Curve);
        ListView curves = editor.findViewById(R.id.curve_List);
        assertEquals(View.VISIBLE, curves.getVisibility());
        // The default curve has two points, so length - 1 is 1; item 3's file holds three points,
        // the first with output 40 of 255, which the tone curve reader stores as y.
        assertEquals(1, fragment.curveFilter.curves[0].length - 1);
        curves.performItemClick(null, 3, 3);
        assertEquals(3, fragment.curveFilter.curves[0].length);
        assertEquals(40 / 255f, fragment.curveFilter.curves[0][0].y, 1e-6);
        View selected = curves.getAdapter().getView(3, null, curves);
        View other = curves.getAdapter().getView(0, null, curves);
        // The selected row must get a different background colour than row 0.
        assertNotEquals(((ColorDrawable) other.getBackground()).getColor(), ((ColorDrawable) selected.getBackground()).getColor());
        Object loaded = fragment.curveFilter.curves;
        // Tapping the selected curve again keeps the same array instance, so nothing is reloaded.
        curves.performItemClick(null, 3, 3);
        assertSame(loaded, fragment.curveFilter.curves);
    }

    @Test
    public void startingSlidersKeepTheFiltersNeutral() {
        click(R.id.LL_Curve);
        // Opening a panel must leave every filter at its identity value: contrast and saturation
        // at 1, brightness, exposure and hue at 0.
        assertEquals(1.0f, fragment.contrastFilter.contrast, 1e-6);
        assertEquals(0.0f, fragment.brightnessFilter.brightness, 1e-6);
        assertEquals(1.0f, fragment.saturationFilter.saturation, 1e-6);
        assertEquals(0.0f, fragment.exposureFilter.exposure, 1e-6);
        assertEquals(0.0f, fragment.hueFilter.hue, 1e-6);
    }

    /**
     * Opens one adjustment panel and checks that it shows the shared fragment_Blur panel with its
     * single seekbar; the supplier reads the live filter field, so changes are seen at once.
     */
    private void adjust(int menu, String label, int clearedTo, DoubleSupplier value) {
        click(menu);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.fragment_Blur).getVisibility());
        SeekBar slider = editor.findViewById(R.id.seekbar);
        double before = value.getAsDouble();
        // Moves to 10, or to 20 if already at 10, so the progress always changes; setProgress
        // calls the listener with fromUser false, so the fragment must apply non-user changes too.
        slider.setProgress(slider.getProgress() == 10 ? 20 : 10);
        assertNotEquals(label, before, value.getAsDouble(), 1e-6);
        assertEquals(label, "" + slider.getProgress(), ((TextView) editor.findViewById(R.id.txtProgressValue)).getText().toString());
        double moved = value.getAsDouble();
        // Clear must reset the slider to this panel's own default, given as clearedTo, and move
        // the filter value off what the slider set.
        click(R.id.ic_clear);
        assertEquals(label, clearedTo, slider.getProgress());
        assertNotEquals(label, moved, value.getAsDouble(), 1e-6);
    }

    @Test
    public void eachSliderSetsItsFilterAndClearPutsItBack() {
        // All eight panels run in sequence on one slider; the defaults differ: 75 for vignette,
        // 100 for hue and white balance, 50 for the rest.
        adjust(R.id.LL_Brightness, "brightness", 50, () -> fragment.brightnessFilter.brightness);
        adjust(R.id.LL_Contrast, "contrast", 50, () -> fragment.contrastFilter.contrast);
        adjust(R.id.LL_Saturation, "saturation", 50, () -> fragment.saturationFilter.saturation);
        adjust(R.id.LL_Vignette, "vignette", 75, () -> fragment.vignetteFilter.start);
        adjust(R.id.LL_Sharpness, "sharpness", 50, () -> fragment.sharpnessFilter.sharpness);
        adjust(R.id.LL_hue, "hue", 100, () -> fragment.hueFilter.hue);
        adjust(R.id.LL_WhiteBalance, "white balance", 100, () -> fragment.whiteBalanceFilter.temperature);
        adjust(R.id.LL_Exposure, "exposure", 50, () -> fragment.exposureFilter.exposure);
    }

    @Test
    public void reopeningASliderWithASmallerMaxKeepsItsValue() {
        SeekBar slider = editor.findViewById(R.id.seekbar);
        click(R.id.LL_Vignette);
        slider.setProgress(30);
        // Brightness leaves the shared slider at 90; reopening vignette must show its stored 30,
        // not a progress carried over or clamped from 90.
        click(R.id.LL_Brightness);
        slider.setProgress(90);
        click(R.id.LL_Vignette);
        assertEquals(30, slider.getProgress());
        assertEquals(30, fragment.vignetteValue);
    }

    @Test
    public void blendSetsTheOverlayAndReleasingTheBarDimsIt() throws Exception {
        click(R.id.LL_blender);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.blend_List).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.fragment_padding).getVisibility());
        // The blend list's first child is its row of item views, one per blend image.
        ViewGroup row = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.blend_List)).getChildAt(0);
        assertEquals(18, row.getChildCount());
        // Index 5 must load img5: its pixel at (32, 32) is compared with a fresh decode of that
        // resource.
        row.getChildAt(5).performClick();
        Bitmap overlay = DSLRFilterMainActivity.selectedBitmap;
        assertSame(overlay, fragment.imageFilter.bitmap);
        assertEquals(BitmapFactory.decodeResource(editor.getResources(), R.drawable.img5).getPixel(32, 32), overlay.getPixel(32, 32));
        SeekBar opacity = editor.findViewById(R.id.seekBarMargin);
        opacity.setProgress(128);
        // setProgress fires no touch callbacks, so the release is sent by hand; the dimmed copy
        // arrives later as a new instance, hence the wait, then alpha 128 within 1.
        fragment.onStopTrackingTouch(opacity);
        waitFor(() -> fragment.imageFilter.bitmap != overlay);
        assertEquals(128, Color.alpha(fragment.imageFilter.bitmap.getPixel(32, 32)), 1);
    }

    @Test
    public void saveWritesAJpegThatTheShareScreenAndTheAlbumGet() throws Exception {
        // A visible text frame lets the test check that saving hides its close button.
        fragment.textFrame.setVisibility(View.VISIBLE);
        idle(100);
        click(R.id.imgButtonImage);
        waitFor(() -> editor.isFinishing());
        assertEquals(View.GONE, editor.findViewById(R.id.imgTextClose).getVisibility());
        File saved = new File(AppState.savedImagePath);
        // The name must be photox_ followed by digits, inside the folder named by
        // AppState.folderName.
        assertTrue(saved.getName().matches("photox_\\d+\\.jpg"));
        assertEquals(AppState.folderName, saved.getParentFile().getName());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the size and type from the file, no pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        assertEquals(editor.findViewById(R.id.drawing_view_container).getWidth(), bounds.outWidth);
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertEquals(bounds.outWidth, AppState.savedBitmap.getWidth());
        // The file must also reach the media scanner and, once the album screen is built, that
        // screen's path list.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        Robolectric.buildActivity(My_Creation_Activity.class).setup();
        assertTrue(My_Creation_Activity.imagePaths.contains(saved.getPath()));
    }

    @Test
    public void saveThatCannotOpenItsFileSaysSoAndStays() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), AppState.folderName);
        folder.getParentFile().mkdirs();
        // A plain file where the app folder should be stops the folder from being created, so
        // opening the output fails.
        assertTrue(folder.createNewFile());
        click(R.id.imgButtonImage);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertTrue(!editor.isFinishing() && AppState.savedImagePath == null);
    }

    @Test
    public void saveWithAPanelOpenClosesThePanel() {
        click(R.id.LL_Curve);
        // With a panel open, the save button only closes the panel and resets panelMode to 0; it
        // neither saves nor finishes.
        click(R.id.imgButtonImage);
        assertEquals(View.GONE, editor.findViewById(R.id.curve_List).getVisibility());
        assertEquals(0, FilterFragment.panelMode);
        assertTrue(!editor.isFinishing() && AppState.savedImagePath == null);
    }
}
