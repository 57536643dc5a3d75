/*
 * Runs the source photo through one GPUImage filter chain and saves the result with any text
 * overlay on top. The chain applies a tone curve, then the adjustment filters, and last a screen
 * blend with an overlay bitmap. onCreateView binds the views, adds the bottom menu, fills the
 * curve and blend lists and then builds the chain; it sizes the drawing container once the preview
 * image has been measured. Menu taps in onClick choose a panel and record it in currentFilterName
 * and panelMode, and static animation helpers sharing panelAnimation and activityContext slide the
 * panels. Slider moves store a per-adjustment value, push it through a TaskHandle and request a
 * render. The opacity slider and the save button start AsyncTasks that show a progress dialog,
 * work off the UI thread and dismiss the dialog when done.
 */
package valvovex.dslrcamera.filter;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff.Mode;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import valvovex.dslrcamera.Album.ShareActivity;
import valvovex.dslrcamera.R;
import valvovex.dslrcamera.common.state.AppState;
import valvovex.dslrcamera.filter.adjuster.TaskHandle;
import valvovex.dslrcamera.touch.TextTouchListener;

import it.sephiroth.android.library.widget.HListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

public class FilterFragment extends Fragment implements OnClickListener, OnSeekBarChangeListener {
    /**
     * Shared by every static panel helper. Each call replaces it with a freshly loaded animation,
     * and each end handler clears the listener through this field, so it holds whichever panel
     * animation was started last.
     */
    private static Animation panelAnimation;
    /**
     * Records which bottom panel the header button would close: 0 none, 1 the curve list, 2 the
     * slider panel blurPanel, 3 the blend list. The imgButtonImage branch of onClick starts a save
     * only when it is 0; otherwise it hides the matching panel and resets this to 0.
     */
    public static int panelMode = 0;
    /**
     * Tone-curve preset list, kept static so the static panel helpers and onClick can pass it as a
     * panel; panelMode 1 means it is open.
     */
    public static ListView curveList;
    /**
     * Shown only while the blend list is open; onClick hides it at the start of every tap and only
     * the Blender entry shows it again.
     */
    public static LinearLayout paddingPanel;
    public static HListView blendList;
    /**
     * Panel currently shown in the bottom area, or null when none is. onClick chooses between
     * showPanel, transitionPanel and switchActivePanel by comparing against it.
     */
    public static View activePanel;
    /**
     * When onClick opens a panel while this is non-null, it is passed to hideSubPanel, which hides
     * it and sets this back to null once its slide-out ends.
     */
    public static View subPanel;
    /**
     * Overlay decoded by initFilters from thumbnailIds[0] and given to the screen blend filter as
     * its starting second input.
     */
    public static Bitmap originalBitmap;
    /**
     * Overlay drawables for the screen blend. Index 0 is the startup overlay, and blend list
     * positions are used directly as indexes, so the blend adapter's item order and count must
     * match this array.
     */
    static int[] thumbnailIds = {R.drawable.ic_full_transperent, R.drawable.img1, R.drawable.img2, R.drawable.img3, R.drawable.img4, R.drawable.img5, R.drawable.img6, R.drawable.img7, R.drawable.img8, R.drawable.img9, R.drawable.img10, R.drawable.img11, R.drawable.img12, R.drawable.img13, R.drawable.img14, R.drawable.img15, R.drawable.img16, R.drawable.img17};
    /**
     * Last slider value for each adjustment, in the slider's own units (0 up to the max set when
     * its panel opens). onProgressChanged writes them, the panel-opening cases of onClick load
     * them back into the slider, and the Curve and Blender cases push all of them into their
     * adjusters again.
     */
    int contrastValue = 50;
    int brightnessValue = 50;
    GPUImageSaturationFilter saturationFilter;
    int saturationValue = 50;
    GPUImageVignetteFilter vignetteFilter;
    int vignetteValue = 75;
    GPUImageSharpenFilter sharpnessFilter;
    int sharpnessValue = 50;
    GPUImageBrightnessFilter brightnessFilter;
    GPUImageContrastFilter contrastFilter;
    GPUImageColorBalanceFilter colorBalanceFilter;
    int colorBalanceValue = 0;
    int sepiaValue = 0;
    GPUImageLevelsFilter levelsFilter;
    int levelsValue = 100;
    int monochromeValue = 0;
    GPUImageExposureFilter exposureFilter;
    int exposureValue = 50;
    GPUImageToneCurveFilter curveFilter;
    GPUImageHueFilter hueFilter;
    int hueValue = 0;
    GPUImageWhiteBalanceFilter whiteBalanceFilter;
    int whiteBalanceValue = 100;
    LinearLayout toolbarArea;
    public static View menuView;
    private static Context activityContext;
    private Bitmap previewBitmap = null;
    int selectedFilterIndex = 0;
    /**
     * Screen blend whose second input is the overlay bitmap. The blend list and OpacityTask
     * replace that bitmap and then set filterGroup on gpuImageView again so the new input is used.
     */
    GPUImageTwoInputFilter imageFilter;
    /**
     * The whole processing chain; a change to one member's input is applied by calling setFilter
     * with this group again.
     */
    GPUImageFilterGroup filterGroup;
    GPUImageView gpuImageView;
    List<FilterItem> filterItems;
    /**
     * Each handle wraps one filter and is given the raw slider progress through adjust; the
     * conversion to a filter parameter happens inside TaskHandle. Any handle that is null is
     * skipped by the null checks around each adjust call.
     */
    private TaskHandle contrastAdjuster;
    private TaskHandle brightnessAdjuster;
    private TaskHandle saturationAdjuster;
    private TaskHandle vignetteAdjuster;
    private TaskHandle sharpnessAdjuster;
    private TaskHandle hueAdjuster;
    private TaskHandle sepiaAdjuster;
    private TaskHandle monochromeAdjuster;
    private TaskHandle whiteBalanceAdjuster;
    private TaskHandle colorBalanceAdjuster;
    private TaskHandle exposureAdjuster;
    private TaskHandle levelsAdjuster;
    LinearLayout curvePanel;
    /**
     * The single slider panel reused by every adjustment entry; which adjustment it drives is
     * decided by currentFilterName.
     */
    public static LinearLayout blurPanel;
    LinearLayout blenderPanel;
    LinearLayout contrastPanel;
    LinearLayout brightnessPanel;
    LinearLayout saturationPanel;
    LinearLayout vignettePanel;
    LinearLayout sharpnessPanel;
    LinearLayout huePanel;
    LinearLayout sepiaPanel;
    LinearLayout monochromePanel;
    LinearLayout whiteBalancePanel;
    LinearLayout exposurePanel;
    public static ImageView buttonImage;
    public static int clickCount = 2;
    ImageView clearButton;
    TextView progressText;
    /**
     * Holds the text overlay. Its size comes from tempImage's measured size, and its drawing cache
     * becomes the top layer of the saved image.
     */
    RelativeLayout drawingContainer;
    FrameLayout textFrame;
    public static ImageView textCloseButton;
    public static TextView bubbleText;
    /**
     * Main adjustment slider shared by all slider entries; onClick changes its max and progress
     * each time a different adjustment is opened.
     */
    SeekBar seekBar;
    /**
     * Shared by both tasks; showProgress replaces it on every run, and the tasks and saveImage
     * dismiss it.
     */
    ProgressDialog progressDialog;
    /**
     * One-shot flag for the pre-draw listener in onCreateView. It is cleared on the first pre-draw
     * so the container is sized and the GPU image set only once, although the listener stays
     * registered.
     */
    boolean layoutPending = true;
    ImageView tempImage;
    /**
     * Name of the adjustment whose slider is open. onClick sets it before changing the slider, so
     * the callbacks fired by setMax and setProgress go to that adjustment; onProgressChanged and
     * the clear icon both pick their case by it. Until a slider entry is tapped it matches no
     * case, so both do nothing.
     */
    String currentFilterName = "";
    /**
     * Opacity slider for the blend overlay, 0 to 255 as set in bindMainViews, the same range
     * applyAlpha takes; its value is applied only when a touch on it ends.
     */
    SeekBar marginSeekBar;
    TextView marginValueText;

    // Draws the overlay on top of a copy of the base bitmap
    public static Bitmap blendBitmaps(Bitmap watermark, Bitmap original) {
        // The result takes original's size. The watermark is drawn unscaled from the top-left
        // corner, so any part beyond original's bounds is clipped and any area it leaves uncovered
        // shows original alone.
        Bitmap resultBitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        // Drawing original first with an identity matrix copies it pixel for pixel; the watermark,
        // drawn second with default source-over compositing, then covers it wherever the watermark
        // is opaque.
        canvas.drawBitmap(original, new Matrix(), null);
        canvas.drawBitmap(watermark, 0.0f, 0.0f, null);
        Log.i("TAG", "Image Created");
        return resultBitmap;
    }

    // Scales the alpha of every pixel by the given 0-255 value
    private Bitmap applyAlpha(Bitmap source, int alpha) {
        // BitmapFactory returns immutable bitmaps unless asked otherwise, so a decoded bitmap is
        // copied here and the caller's pixels stay untouched; a mutable source is changed in place
        // and returned.
        if (!source.isMutable()) {
            source = source.copy(Config.ARGB_8888, true);
        }
        // The color carries only the low 8 bits of alpha, with zero RGB. DST_IN keeps the existing
        // pixels and multiplies their alpha by that value over 255: 128 turns an opaque pixel to
        // about half alpha, 255 changes nothing, 0 clears the bitmap, and 300 is masked to 44.
        new Canvas(source).drawColor((alpha & 255) << 24, Mode.DST_IN);
        return source;
    }

    /**
     * Fills the horizontal blend list. On a tap it decodes thumbnailIds[position] as the new
     * overlay and stores it in DSLRFilterMainActivity.selectedBitmap, where OpacityTask later
     * reads it. It then sets filterGroup again so gpuImageView picks up the new second input. The
     * new overlay is used at full alpha until the opacity slider is next released.
     */
    private void setupBlendList() {
        blendList.setAdapter(new BlendAdapter(getActivity()));
        blendList.setOnItemClickListener(new it.sephiroth.android.library.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent, View view, int position, long id) {
                DSLRFilterMainActivity.selectedBitmap = BitmapFactory.decodeResource(FilterFragment.this.getResources(), FilterFragment.this.thumbnailIds[position]);
                FilterFragment.this.imageFilter.setBitmap(DSLRFilterMainActivity.selectedBitmap);
                FilterFragment.this.gpuImageView.setFilter(FilterFragment.this.filterGroup);
            }
        });
    }

    // Slides fromPanel out, then hides it and slides toPanel in. It leaves activePanel unchanged,
    // so callers that need it set assign it themselves. When fromPanel and toPanel are the same
    // view, that view leaves and comes back.
    public static void transitionPanel(final View fromPanel, final View toPanel) {
        panelAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.holder_bottom_back_fast);
        fromPanel.startAnimation(panelAnimation);
        // The listener is attached right after startAnimation, still inside this UI-thread call
        // and before the animation draws a frame, so onAnimationEnd is not missed; the other
        // helpers follow the same order.
        panelAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the listener first detaches this handler from the finished out
                // animation before slideIn loads a new animation into the same static field.
                FilterFragment.panelAnimation.setAnimationListener(null);
                fromPanel.clearAnimation();
                fromPanel.setVisibility(View.GONE);
                // The in animation is started before the view is made visible, within the same
                // callback, so it is already set when the panel first draws again.
                FilterFragment.slideIn(toPanel);
                toPanel.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same out-then-in sequence as transitionPanel, but it also makes toPanel the active panel.
     * That assignment waits for the out animation to end, so during the animation activePanel
     * still names fromPanel, and a tap in that time is compared against the old panel.
     */
    public static void switchActivePanel(final View fromPanel, final View toPanel) {
        panelAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.holder_bottom_back_fast);
        fromPanel.startAnimation(panelAnimation);
        panelAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FilterFragment.panelAnimation.setAnimationListener(null);
                fromPanel.clearAnimation();
                fromPanel.setVisibility(View.GONE);
                FilterFragment.slideIn(toPanel);
                FilterFragment.activePanel = toPanel;
                FilterFragment.activePanel.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Makes the panel visible before starting the slide-in, so the animation runs on a view that
     * is drawn. onClick uses it only when no panel is active, for the curve and blend lists.
     */
    private static void showPanel(final View panelView) {
        panelAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.holder_bottom_fast);
        panelView.setVisibility(View.VISIBLE);
        panelView.startAnimation(panelAnimation);
        panelAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FilterFragment.panelAnimation.setAnimationListener(null);
                panelView.clearAnimation();
            }
        });
    }

    /**
     * Slides the panel out and hides it only when the animation ends, so it stays drawn while
     * moving. It leaves activePanel, subPanel and panelMode alone; the header-button branch of
     * onClick resets those itself.
     */
    public static void hidePanel(final View panelView) {
        panelAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.holder_bottom_back_fast);
        panelView.startAnimation(panelAnimation);
        panelAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FilterFragment.panelAnimation.setAnimationListener(null);
                panelView.clearAnimation();
                panelView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same as hidePanel but also clears subPanel when the animation ends, so the static field
     * stays set until then.
     */
    public static void hideSubPanel(final View panelView) {
        panelAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.holder_bottom_back_fast);
        panelView.startAnimation(panelAnimation);
        panelAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FilterFragment.panelAnimation.setAnimationListener(null);
                panelView.clearAnimation();
                panelView.setVisibility(View.GONE);
                FilterFragment.subPanel = null;
            }
        });
    }

    /**
     * Starts the slide-in without changing visibility; callers set the view visible themselves.
     * transitionPanel and switchActivePanel call it after their out animation finishes.
     */
    public static void slideIn(final View viewToSlide) {
        panelAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.holder_bottom_fast);
        viewToSlide.startAnimation(panelAnimation);
        panelAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FilterFragment.panelAnimation.setAnimationListener(null);
                viewToSlide.clearAnimation();
            }
        });
    }

    public FilterFragment() {
    }

    /**
     * Returns a value from min to max, both inclusive: nextInt's bound is exclusive, so the +1
     * includes max. For 1000000 and 5000000 the bound is 4000001, giving 0 to 4000000, shifted to
     * 1000000 to 5000000. A width plus one that is zero, negative or overflows int makes nextInt
     * throw IllegalArgumentException.
     */
    private int randomInRange(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Builds the screen in a fixed order: view lookups first, because setupMenu needs toolbarArea,
     * setupPreview needs curveList and blendList, and initFilters needs gpuImageView and
     * filterItems. Any exception is printed and the inflated view is still returned, with the
     * remaining setup left undone.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dslr_fragment_filters, container, false);
        try {
            // Stored statically for the animation helpers before any tap can reach them.
            activityContext = getActivity();
            this.filterItems = FilterCatalog.getInstance().getFilters();
            getActivity().setTitle("Filters");
            bindMainViews(v);
            bindHeaderViews(v);
            this.tempImage = (ImageView) v.findViewById(R.id.imgTemp);
            this.tempImage.setImageBitmap(DSLRDesignActivity.sourceBitmap);
            // tempImage shows the source bitmap only so that layout can measure it. On the first
            // pre-draw its measured size becomes the drawing container's size, the image is hidden
            // and gpuImageView receives the same bitmap. Returning true lets that frame draw.
            this.tempImage.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (FilterFragment.this.layoutPending) {
                        int height = FilterFragment.this.tempImage.getMeasuredHeight();
                        int width = FilterFragment.this.tempImage.getMeasuredWidth();
                        FilterFragment.this.layoutPending = false;
                        // These are RelativeLayout.LayoutParams, so CENTER_IN_PARENT takes effect
                        // with drawingContainer placed in a RelativeLayout.
                        LayoutParams params = new LayoutParams(width, height);
                        // The margins are 50 px on every side.
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        params.setMargins(50, 50, 50, 50);
                        FilterFragment.this.drawingContainer.setLayoutParams(params);
                        FilterFragment.this.tempImage.setVisibility(View.GONE);
                        FilterFragment.this.gpuImageView.setImage(DSLRDesignActivity.sourceBitmap);
                    }
                    return true;
                }
            });
            setupMenu();
            setupPreview();
            initFilters();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Lists the tone-curve presets from filterItems over previewBitmap. A tap on a new position
     * marks it in the adapter, loads that item's raw curve resource into curveFilter and sets
     * filterGroup again so the view redraws; tapping the already selected position does nothing.
     * The handler uses curveFilter, which initFilters creates after this list is set up, so no tap
     * may arrive before onCreateView completes.
     */
    private void setupCurveList() {
        final FilterAdapter filterAdapter = new FilterAdapter(getActivity(), this.filterItems, this.previewBitmap);
        curveList.setAdapter(filterAdapter);
        curveList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filterAdapter.getSelectedPosition() != position) {
                    filterAdapter.setSelectedPosition(position);
                    FilterFragment.this.selectedFilterIndex = position;
                    FilterFragment.this.curveFilter.setFromCurveFileInputStream(FilterFragment.this.getResources().openRawResource(FilterFragment.this.filterItems.get(position).getRawResId()));
                    FilterFragment.this.gpuImageView.setFilter(FilterFragment.this.filterGroup);
                }
            }
        });
    }

    /**
     * Creates each filter at its starting setting, wraps the adjustable ones in TaskHandles and
     * chains them in one group. The group processes in the order filters were added, so the tone
     * curve works on the source first and the screen blend, added last, lays the overlay over the
     * fully adjusted image. The first catalog curve and thumbnailIds[0] are the starting curve and
     * overlay.
     */
    private void initFilters() {
        this.curveFilter = new GPUImageToneCurveFilter();
        this.curveFilter.setFromCurveFileInputStream(getResources().openRawResource(this.filterItems.get(0).getRawResId()));
        this.contrastFilter = new GPUImageContrastFilter(1.0f);
        this.contrastAdjuster = new TaskHandle(this.contrastFilter);
        this.brightnessFilter = new GPUImageBrightnessFilter(0.0f);
        this.brightnessAdjuster = new TaskHandle(this.brightnessFilter);
        this.saturationFilter = new GPUImageSaturationFilter(1.0f);
        this.saturationAdjuster = new TaskHandle(this.saturationFilter);
        PointF newPoint = new PointF();
        newPoint.x = 0.5f;
        newPoint.y = 0.5f;
        // Centered at (0.5, 0.5) in normalized image coordinates, with a black color, start 0 and
        // end 1.
        this.vignetteFilter = new GPUImageVignetteFilter(newPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.0f, 1.0f);
        this.vignetteAdjuster = new TaskHandle(this.vignetteFilter);
        this.sharpnessFilter = new GPUImageSharpenFilter(0.0f);
        this.sharpnessAdjuster = new TaskHandle(this.sharpnessFilter);
        this.hueFilter = new GPUImageHueFilter(0.0f);
        this.hueAdjuster = new TaskHandle(this.hueFilter);
        this.whiteBalanceFilter = new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
        this.whiteBalanceAdjuster = new TaskHandle(this.whiteBalanceFilter);
        this.colorBalanceFilter = new GPUImageColorBalanceFilter();
        this.colorBalanceAdjuster = new TaskHandle(this.colorBalanceFilter);
        this.exposureFilter = new GPUImageExposureFilter(0.0f);
        this.exposureAdjuster = new TaskHandle(this.exposureFilter);
        this.levelsFilter = new GPUImageLevelsFilter();
        this.levelsFilter.setMin(0.0f, 3.0f, 1.0f);
        this.levelsAdjuster = new TaskHandle(this.levelsFilter);
        originalBitmap = BitmapFactory.decodeResource(getResources(), this.thumbnailIds[0]);
        this.imageFilter = new GPUImageScreenBlendFilter();
        this.imageFilter.setBitmap(originalBitmap);
        this.filterGroup = new GPUImageFilterGroup();
        this.filterGroup.addFilter(this.curveFilter);
        this.filterGroup.addFilter(this.contrastFilter);
        this.filterGroup.addFilter(this.brightnessFilter);
        this.filterGroup.addFilter(this.saturationFilter);
        this.filterGroup.addFilter(this.vignetteFilter);
        this.filterGroup.addFilter(this.sharpnessFilter);
        this.filterGroup.addFilter(this.hueFilter);
        this.filterGroup.addFilter(this.whiteBalanceFilter);
        this.filterGroup.addFilter(this.colorBalanceFilter);
        this.filterGroup.addFilter(this.exposureFilter);
        this.filterGroup.addFilter(this.imageFilter);
        this.gpuImageView.setFilter(this.filterGroup);
    }

    // Compresses at quality 100 into memory first, then writes the bytes to <external
    // storage>/<AppState.folderName>/<fileName>, creating the folder if needed. It returns the
    // file path when everything completes. It returns fileName when a NullPointerException or
    // java.text.ParseException is thrown after the write. It returns "" on
    // android.net.ParseException or on an earlier NullPointerException, and after telling the
    // user when the file cannot be opened or written.
    public String saveImage(Bitmap bitmap, String fileName, CompressFormat format) {
        try {
            String storagePath = Environment.getExternalStorageDirectory().toString();
            FileOutputStream outputStream = null;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Encoding goes to memory first, so the file is opened only after compress has
            // produced the bytes; lossless formats such as PNG ignore the quality value.
            bitmap.compress(format, 100, bytes);
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            File folder = new File(externalStorageDirectory.getAbsolutePath() + "/" + AppState.folderName);
            // If mkdirs cannot create the folder, opening the FileOutputStream below throws
            // FileNotFoundException and saveFailed reports it.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File imageFile = new File(folder, fileName);
            try {
                // createNewFile returns false and keeps the file when the name already exists; the
                // FileOutputStream then truncates it, so a repeated name replaces the earlier
                // image.
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                outputStream = new FileOutputStream(imageFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return saveFailed();
            }
            try {
                outputStream.write(bytes.toByteArray());
                outputStream.close();
                Log.e("Success", "Final Image Saved - " + fileName);
            } catch (IOException e) {
                e.printStackTrace();
                // The stream is closed after a failed write so the file handle is released before
                // the failure is reported.
                try {
                    outputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                return saveFailed();
            }
            try {
                if (this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                // The bitmap itself goes to ShareActivity through AppState; the intent extra
                // carries only the folder path, not the file's path.
                AppState.savedBitmap = bitmap;
                Intent intent = new Intent(getActivity(), ShareActivity.class);
                intent.putExtra("FinalURI", storagePath + "/" + AppState.folderName);
                startActivity(intent);
                ContentValues values = new ContentValues();
                String dateAdded = new SimpleDateFormat("MMMM dd, yyyy")
                        .format(new SimpleDateFormat("dd/MM/yyyy").parse("04/05/2010"));
                values.put("title", fileName);
                values.put("_display_name", fileName);
                values.put("description", fileName);
                values.put("date_added", dateAdded);
                values.put("datetaken", "");
                values.put("date_modified", "");
                values.put("mime_type", "image/*");
                values.put("orientation", 0);
                // bucket_id is the hash of the lower-cased parent folder path and
                // bucket_display_name its lower-cased name, so images saved in the same folder get
                // the same bucket values.
                File parentFile = imageFile.getParentFile();
                String parentPath = parentFile.toString().toLowerCase();
                String parentName = parentFile.getName().toLowerCase();
                values.put("bucket_id", parentPath.hashCode());
                values.put("bucket_display_name", parentName);
                // Read after the stream was closed, so it is the length of the bytes just written.
                values.put("_size", imageFile.length());
                values.put("_data", imageFile.getAbsolutePath());
                // The absolute path is stored in AppState before onImageSaved is called and the
                // activity finished, so code running from that call can read it.
                AppState.savedImagePath = imageFile.getAbsolutePath();
                DSLRFilterMainActivity.onImageSaved();
                // The host activity is finished through its static instance, closing this screen
                // after ShareActivity has been started.
                DSLRFilterMainActivity.instance.finish();
                return imageFile.getPath();
            } catch (NullPointerException e) {
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            } catch (java.text.ParseException e) {
                e.printStackTrace();
                return fileName;
            }
            return fileName;
        } catch (NullPointerException e) {
            Log.e("error", "SAve to disk");
            return "";
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    // Tells the user, on the UI thread, that the image was not saved, and gives saveImage's "".
    private String saveFailed() {
        // The hop is needed because saveImage is reached from SaveImageTask.doInBackground, off
        // the UI thread, while a toast must be created on a thread with a looper.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getActivity(), "Image could not be saved", Toast.LENGTH_SHORT).show();
            }
        });
        return "";
    }

    /**
     * Looks up the views and wires their listeners. Several views go into static fields so the
     * static panel helpers can reach them. Must run before setupMenu and setupPreview, which use
     * toolbarArea, curveList and blendList.
     */
    public void bindMainViews(View v) {
        this.gpuImageView = (GPUImageView) v.findViewById(R.id.MainGPUImageView);
        curveList = (ListView) v.findViewById(R.id.curve_List);
        blendList = (HListView) v.findViewById(R.id.blend_List);
        this.toolbarArea = (LinearLayout) v.findViewById(R.id.toolbar_area);
        this.drawingContainer = (RelativeLayout) v.findViewById(R.id.drawing_view_container);
        // The drawing cache is enabled and built here so captureAndSave can read it with
        // getDrawingCache when saving.
        this.drawingContainer.setDrawingCacheEnabled(true);
        this.drawingContainer.buildDrawingCache();
        this.textFrame = (FrameLayout) v.findViewById(R.id.FrameLayoutText);
        textCloseButton = (ImageView) v.findViewById(R.id.imgTextClose);
        bubbleText = (TextView) v.findViewById(R.id.textbubble);
        this.textFrame.setOnTouchListener(new TextTouchListener());
        textCloseButton.setOnClickListener(this);
        paddingPanel = (LinearLayout) v.findViewById(R.id.fragment_padding);
        this.marginSeekBar = (SeekBar) v.findViewById(R.id.seekBarMargin);
        this.marginValueText = (TextView) v.findViewById(R.id.txtMarginProgressValue);
        this.marginSeekBar.setOnSeekBarChangeListener(this);
        // Max 255 matches the alpha range applyAlpha takes, and progress 255 with the 100% label
        // means the overlay starts fully opaque. onProgressChanged ignores this slider's id, so
        // the label keeps this text while the slider moves.
        this.marginSeekBar.setMax(255);
        this.marginSeekBar.setProgress(255);
        this.marginValueText.setText("100%");
        blurPanel = (LinearLayout) v.findViewById(R.id.fragment_Blur);
        this.clearButton = (ImageView) v.findViewById(R.id.ic_clear);
        this.seekBar = (SeekBar) v.findViewById(R.id.seekbar);
        this.progressText = (TextView) v.findViewById(R.id.txtProgressValue);
        this.clearButton.setOnClickListener(this);
        // Moves on this slider change whichever adjustment currentFilterName names.
        this.seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * buttonImage is the header button; its tap, handled in onClick, either starts a save or
     * closes the open panel depending on panelMode.
     */
    public void bindHeaderViews(View v) {
        buttonImage = (ImageView) v.findViewById(R.id.imgButtonImage);
        buttonImage.setOnClickListener(this);
    }

    /**
     * previewBitmap has to be set before setupCurveList, which passes it to the FilterAdapter.
     */
    public void setupPreview() {
        this.previewBitmap = DSLRDesignActivity.sourceBitmap;
        setupCurveList();
        setupBlendList();
    }

    /**
     * The menu is inflated with attachToRoot false and then added, so it gets layout params from
     * toolbarArea and is added exactly once. Every menu entry sends taps to onClick. An exception,
     * such as from a missing id, is printed and stops the wiring at that point, leaving later
     * entries without listeners.
     */
    public void setupMenu() {
        try {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            menuView = inflater.inflate(R.layout.photoeditor_final_image_menu, this.toolbarArea, false);
            this.toolbarArea.addView(menuView);
            this.sharpnessPanel = (LinearLayout) menuView.findViewById(R.id.LL_Sharpness);
            this.blenderPanel = (LinearLayout) menuView.findViewById(R.id.LL_blender);
            this.brightnessPanel = (LinearLayout) menuView.findViewById(R.id.LL_Brightness);
            this.contrastPanel = (LinearLayout) menuView.findViewById(R.id.LL_Contrast);
            this.saturationPanel = (LinearLayout) menuView.findViewById(R.id.LL_Saturation);
            this.vignettePanel = (LinearLayout) menuView.findViewById(R.id.LL_Vignette);
            this.huePanel = (LinearLayout) menuView.findViewById(R.id.LL_hue);
            this.sepiaPanel = (LinearLayout) menuView.findViewById(R.id.LL_Sepia);
            this.monochromePanel = (LinearLayout) menuView.findViewById(R.id.LL_Monochrome);
            this.whiteBalancePanel = (LinearLayout) menuView.findViewById(R.id.LL_WhiteBalance);
            this.exposurePanel = (LinearLayout) menuView.findViewById(R.id.LL_Exposure);
            this.curvePanel = (LinearLayout) menuView.findViewById(R.id.LL_Curve);
            this.curvePanel.setOnClickListener(this);
            this.brightnessPanel.setOnClickListener(this);
            this.contrastPanel.setOnClickListener(this);
            this.saturationPanel.setOnClickListener(this);
            this.vignettePanel.setOnClickListener(this);
            this.sharpnessPanel.setOnClickListener(this);
            this.blenderPanel.setOnClickListener(this);
            this.huePanel.setOnClickListener(this);
            this.sepiaPanel.setOnClickListener(this);
            this.monochromePanel.setOnClickListener(this);
            this.whiteBalancePanel.setOnClickListener(this);
            this.exposurePanel.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Captures the drawing container and draws it over the current GPU output, then saves the
    // result as a JPEG. This runs from SaveImageTask.doInBackground. saveImage needs
    // progressDialog, which showProgress creates in onPreExecute. onPreExecute also hides the text
    // close icon.
    public void captureAndSave() {
        // The canvas has the container's size. With the cache enabled, getDrawingCache rebuilds it
        // when the container has changed, so the snapshot shows the current text overlay.
        Bitmap image = Bitmap.createBitmap(this.drawingContainer.getWidth(), this.drawingContainer.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawBitmap(this.drawingContainer.getDrawingCache(), 0.0f, 0.0f, null);
        try {
            // The container snapshot is the overlay and the GPU output is the base, so the saved
            // image has the size of the GPU output. If this call is interrupted, image is still
            // only the container snapshot, and that is what gets saved.
            image = blendBitmaps(image, this.gpuImageView.capture());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The name is photox_ plus a number from 1000000 to 5000000, so two saves can pick the
        // same name, and saveImage then overwrites the earlier file.
        saveImage(image, "photox_" + randomInRange(1000000, 5000000) + ".jpg", CompressFormat.JPEG);
        Log.i("TAG", "Image Created");
    }

    /**
     * Creates a new dialog on each call and keeps it in progressDialog, replacing any earlier
     * reference. Back and outside touches cannot cancel it, so only the task callbacks or
     * saveImage dismiss it. It must run on the UI thread, which both tasks ensure by calling it
     * from onPreExecute.
     */
    public void showProgress() {
        this.progressDialog = new ProgressDialog(getActivity());
        this.progressDialog.setMessage("Loading ...");
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();
    }

    /**
     * Dispatches taps on the menu entries, the clear icon, the header button and the text close
     * icon. Slider entries set currentFilterName before touching the slider, open blurPanel and
     * set panelMode to 2. Curve and Blender open their lists instead and set 1 and 3.
     */
    @Override
    public void onClick(View v) {
        int i;
        clickCount++;
        paddingPanel.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.LL_Brightness:
                this.currentFilterName = "Brightness";
                // With no active panel, or with blurPanel already active, blurPanel slides out and
                // back in, so a repeated tap animates the shared slider panel. Any other active
                // panel is swapped out for it.
                if (activePanel == null) {
                    transitionPanel(blurPanel, blurPanel);
                    activePanel = blurPanel;
                } else if (activePanel != blurPanel) {
                    switchActivePanel(activePanel, blurPanel);
                } else {
                    transitionPanel(blurPanel, blurPanel);
                    activePanel = blurPanel;
                }
                if (subPanel != null) {
                    hideSubPanel(subPanel);
                }
                // Setting max before progress lets the stored value fit. For example, coming from
                // Sharpness with max 50, setMax(100) first lets a stored 80 show as 80; setting
                // progress first would clamp it to 50, and the callback would write 50 into
                // brightnessValue.
                this.seekBar.setMax(100);
                this.seekBar.setProgress(this.brightnessValue);
                this.progressText.setText("" + this.brightnessValue);
                panelMode = 2;
                return;
            case R.id.LL_Contrast:
                this.currentFilterName = "Contrast";
                if (activePanel == null) {
                    transitionPanel(blurPanel, blurPanel);
                    activePanel = blurPanel;
                } else if (activePanel != blurPanel) {
                    switchActivePanel(activePanel, blurPanel);
                } else {
                    transitionPanel(blurPanel, blurPanel);
                    activePanel = blurPanel;
                }
                if (subPanel != null) {
                    hideSubPanel(subPanel);
                }
                this.seekBar.setMax(100);
                this.seekBar.setProgress(this.contrastValue);
                this.progressText.setText("" + this.contrastValue);
                panelMode = 2;
                return;
            case R.id.LL_Curve:
                // Unlike the slider entries, a tap on the already active curve list leaves it in
                // place without animating.
                if (activePanel == null) {
                    showPanel(curveList);
                    activePanel = curveList;
                } else if (activePanel != curveList) {
                    switchActivePanel(activePanel, curveList);
                }
                if (subPanel != null) {
                    hideSubPanel(subPanel);
                }
                // The null checks skip any adjuster that has not been created. Each stored slider
                // value is pushed back into its adjuster before gpuImageView.requestRender().
                if (this.contrastAdjuster != null) {
                    this.contrastAdjuster.adjust(this.contrastValue);
                }
                if (this.saturationAdjuster != null) {
                    this.saturationAdjuster.adjust(this.saturationValue);
                }
                if (this.vignetteAdjuster != null) {
                    this.vignetteAdjuster.adjust(this.vignetteValue);
                }
                if (this.brightnessAdjuster != null) {
                    this.brightnessAdjuster.adjust(this.brightnessValue);
                }
                if (this.sharpnessAdjuster != null) {
                    this.sharpnessAdjuster.adjust(this.sharpnessValue);
                }
                if (this.hueAdjuster != null) {
                    this.hueAdjuster.adjust(this.hueValue);
                }
                if (this.sepiaAdjuster != null) {
                    this.sepiaAdjuster.adjust(this.sepiaValue);
                }
                if (this.monochromeAdjuster != null) {
                    this.monochromeAdjuster.adjust(this.monochromeValue);
                }
                if (this.whiteBalanceAdjuster != null) {
                    this.whiteBalanceAdjuster.adjust(this.whiteBalanceValue);
                }
                if (this.colorBalanceAdjuster != null) {
                    this.colorBalanceAdjuster.adjust(this.colorBalanceValue);
                }
                if (this.levelsAdjuster != null) {
                    this.levelsAdjuster.adjust(this.levelsValue);
                }
                if (this.exposureAdjuster != null) {
                    this.exposureAdjuster.adjust(this.exposureValue);
                }
                this.gpuImageView.requestRender();
                panelMode = 1;
                return;
            default:
                switch (v.getId()) {
                    case R.id.LL_Exposure:
                        this.currentFilterName = "Exposure";
                        if (activePanel == null) {
                            transitionPanel(blurPanel, blurPanel);
                            activePanel = blurPanel;
                        } else if (activePanel != blurPanel) {
                            switchActivePanel(activePanel, blurPanel);
                        } else {
                            transitionPanel(blurPanel, blurPanel);
                            activePanel = blurPanel;
                        }
                        if (subPanel != null) {
                            hideSubPanel(subPanel);
                        }
                        this.seekBar.setMax(100);
                        this.seekBar.setProgress(this.exposureValue);
                        this.progressText.setText("" + this.exposureValue);
                        panelMode = 2;
                        return;
                    case R.id.LL_Saturation:
                        this.currentFilterName = "Saturation";
                        if (activePanel == null) {
                            transitionPanel(blurPanel, blurPanel);
                            activePanel = blurPanel;
                        } else if (activePanel != blurPanel) {
                            switchActivePanel(activePanel, blurPanel);
                        } else {
                            transitionPanel(blurPanel, blurPanel);
                            activePanel = blurPanel;
                        }
                        if (subPanel != null) {
                            hideSubPanel(subPanel);
                        }
                        this.seekBar.setMax(100);
                        this.seekBar.setProgress(this.saturationValue);
                        this.progressText.setText("" + this.saturationValue);
                        panelMode = 2;
                        return;
                    default:
                        switch (v.getId()) {
                            case R.id.LL_Sharpness:
                                this.currentFilterName = "Sharpness";
                                if (activePanel == null) {
                                    transitionPanel(blurPanel, blurPanel);
                                    activePanel = blurPanel;
                                } else if (activePanel != blurPanel) {
                                    switchActivePanel(activePanel, blurPanel);
                                } else {
                                    transitionPanel(blurPanel, blurPanel);
                                    activePanel = blurPanel;
                                }
                                if (subPanel != null) {
                                    hideSubPanel(subPanel);
                                }
                                // Sharpness and Vignette use a max equal to their default value
                                // (50 and 75), so these sliders open at their right end.
                                // setMax may clamp the progress and store the clamped value, so
                                // the stored value is read first.
                                int storedSharpness = this.sharpnessValue;
                                // For example, with Hue left at 80, setMax(50) clamps the progress
                                // to 50 and the callback writes 50 into sharpnessValue;
                                // setProgress(storedSharpness) then restores the saved value
                                // before the label reads it.
                                this.seekBar.setMax(50);
                                this.seekBar.setProgress(storedSharpness);
                                this.progressText.setText("" + this.sharpnessValue);
                                panelMode = 2;
                                return;
                            case R.id.LL_Vignette:
                                this.currentFilterName = "Vignette";
                                if (activePanel == null) {
                                    transitionPanel(blurPanel, blurPanel);
                                    activePanel = blurPanel;
                                } else if (activePanel != blurPanel) {
                                    switchActivePanel(activePanel, blurPanel);
                                } else {
                                    transitionPanel(blurPanel, blurPanel);
                                    activePanel = blurPanel;
                                }
                                if (subPanel != null) {
                                    hideSubPanel(subPanel);
                                }
                                // setMax may clamp the progress and store the clamped value, so
                                // the stored value is read first.
                                int storedVignette = this.vignetteValue;
                                this.seekBar.setMax(75);
                                this.seekBar.setProgress(storedVignette);
                                this.progressText.setText("" + this.vignetteValue);
                                panelMode = 2;
                                return;
                            case R.id.LL_WhiteBalance:
                                this.currentFilterName = "WhiteBalance";
                                if (activePanel == null) {
                                    transitionPanel(blurPanel, blurPanel);
                                    activePanel = blurPanel;
                                } else if (activePanel != blurPanel) {
                                    switchActivePanel(activePanel, blurPanel);
                                } else {
                                    transitionPanel(blurPanel, blurPanel);
                                    activePanel = blurPanel;
                                }
                                if (subPanel != null) {
                                    hideSubPanel(subPanel);
                                }
                                this.seekBar.setMax(100);
                                this.seekBar.setProgress(this.whiteBalanceValue);
                                this.progressText.setText("" + this.whiteBalanceValue);
                                panelMode = 2;
                                return;
                            case R.id.LL_blender:
                                // Only the Blender entry shows paddingPanel; the hide at the top
                                // of onClick covers every other tap.
                                paddingPanel.setVisibility(View.VISIBLE);
                                if (activePanel == null) {
                                    showPanel(blendList);
                                    activePanel = blendList;
                                } else if (activePanel != blendList) {
                                    switchActivePanel(activePanel, blendList);
                                }
                                if (subPanel != null) {
                                    hideSubPanel(subPanel);
                                }
                                if (this.contrastAdjuster != null) {
                                    this.contrastAdjuster.adjust(this.contrastValue);
                                }
                                if (this.saturationAdjuster != null) {
                                    this.saturationAdjuster.adjust(this.saturationValue);
                                }
                                if (this.vignetteAdjuster != null) {
                                    this.vignetteAdjuster.adjust(this.vignetteValue);
                                }
                                if (this.brightnessAdjuster != null) {
                                    this.brightnessAdjuster.adjust(this.brightnessValue);
                                }
                                if (this.sharpnessAdjuster != null) {
                                    this.sharpnessAdjuster.adjust(this.sharpnessValue);
                                }
                                if (this.hueAdjuster != null) {
                                    this.hueAdjuster.adjust(this.hueValue);
                                }
                                if (this.sepiaAdjuster != null) {
                                    this.sepiaAdjuster.adjust(this.sepiaValue);
                                }
                                if (this.monochromeAdjuster != null) {
                                    this.monochromeAdjuster.adjust(this.monochromeValue);
                                }
                                if (this.whiteBalanceAdjuster != null) {
                                    this.whiteBalanceAdjuster.adjust(this.whiteBalanceValue);
                                }
                                if (this.colorBalanceAdjuster != null) {
                                    this.colorBalanceAdjuster.adjust(this.colorBalanceValue);
                                }
                                if (this.levelsAdjuster != null) {
                                    this.levelsAdjuster.adjust(this.levelsValue);
                                }
                                if (this.exposureAdjuster != null) {
                                    this.exposureAdjuster.adjust(this.exposureValue);
                                }
                                this.gpuImageView.requestRender();
                                panelMode = 3;
                                return;
                            case R.id.LL_hue:
                                this.currentFilterName = "Hue";
                                if (activePanel == null) {
                                    transitionPanel(blurPanel, blurPanel);
                                    activePanel = blurPanel;
                                } else if (activePanel != blurPanel) {
                                    switchActivePanel(activePanel, blurPanel);
                                } else {
                                    transitionPanel(blurPanel, blurPanel);
                                    activePanel = blurPanel;
                                }
                                if (subPanel != null) {
                                    hideSubPanel(subPanel);
                                }
                                this.seekBar.setMax(100);
                                this.seekBar.setProgress(this.hueValue);
                                this.progressText.setText("" + this.hueValue);
                                panelMode = 2;
                                return;
                            default:
                                switch (v.getId()) {
                                    case R.id.ic_clear:
                                        // Maps the open adjustment's name to a number, then the
                                        // number to a reset value. The reset works through
                                        // setProgress: when the value changes, onProgressChanged
                                        // stores it, updates the adjuster and requests a render.
                                        // The text set afterwards replaces the label that callback
                                        // wrote. A name that matches no case gives -1, and nothing
                                        // is reset.
                                        switch (this.currentFilterName) {
                                            case "Brightness":
                                                i = 0;
                                                break;
                                            case "Contrast":
                                                i = 1;
                                                break;
                                            case "Saturation":
                                                i = 2;
                                                break;
                                            case "Vignette":
                                                i = 3;
                                                break;
                                            case "Hue":
                                                i = 5;
                                                break;
                                            case "Sepia":
                                                i = 6;
                                                break;
                                            case "Monochrome":
                                                i = 7;
                                                break;
                                            case "WhiteBalance":
                                                i = 8;
                                                break;
                                            case "ColorBalance":
                                                i = 9;
                                                break;
                                            case "Level":
                                                i = 10;
                                                break;
                                            case "Exposure":
                                                i = 11;
                                                break;
                                            case "Opacity":
                                                i = 12;
                                                break;
                                            case "Sharpness":
                                                i = 4;
                                                break;
                                            default:
                                                i = -1;
                                                break;
                                        }
                                        switch (i) {
                                            case 0:
                                                this.seekBar.setProgress(50);
                                                this.progressText.setText("50");
                                                return;
                                            case 1:
                                                this.seekBar.setProgress(50);
                                                this.progressText.setText("50");
                                                return;
                                            case 2:
                                                this.seekBar.setProgress(50);
                                                this.progressText.setText("50");
                                                return;
                                            case 3:
                                                this.seekBar.setProgress(75);
                                                this.progressText.setText("75");
                                                return;
                                            case 4:
                                                this.seekBar.setProgress(50);
                                                this.progressText.setText("50%");
                                                return;
                                            case 5:
                                                this.seekBar.setProgress(100);
                                                this.progressText.setText("100%");
                                                return;
                                            case 6:
                                                this.seekBar.setProgress(0);
                                                this.progressText.setText("0%");
                                                return;
                                            case 7:
                                                this.seekBar.setProgress(0);
                                                this.progressText.setText("0%");
                                                return;
                                            case 8:
                                                this.seekBar.setProgress(100);
                                                this.progressText.setText("100%");
                                                return;
                                            case 9:
                                                this.seekBar.setProgress(0);
                                                this.progressText.setText("0%");
                                                return;
                                            case 10:
                                                this.seekBar.setProgress(100);
                                                this.progressText.setText("100%");
                                                return;
                                            case 11:
                                                this.seekBar.setProgress(50);
                                                this.progressText.setText("50%");
                                                return;
                                            case 12:
                                                this.seekBar.setProgress(100);
                                                this.progressText.setText("100%");
                                                return;
                                            default:
                                                return;
                                        }
                                    case R.id.imgButtonImage:
                                        // With no panel open the tap saves; otherwise it closes
                                        // the panel panelMode names. The case for 1 breaks out
                                        // after setting panelMode to 0, so the later checks for 2
                                        // and 3 do not fire in the same tap.
                                        switch (panelMode) {
                                            case 0:
                                                // Encoding and writing the file run in the task's
                                                // background thread, after its onPreExecute has
                                                // shown the progress dialog.
                                                new SaveImageTask().execute();
                                                return;
                                            case 1:
                                                hidePanel(curveList);
                                                activePanel = null;
                                                subPanel = null;
                                                panelMode = 0;
                                                break;
                                        }
                                        if (panelMode == 2) {
                                            activePanel = null;
                                            subPanel = null;
                                            hidePanel(blurPanel);
                                            panelMode = 0;
                                        }
                                        if (panelMode == 3) {
                                            activePanel = null;
                                            subPanel = null;
                                            hidePanel(blendList);
                                            panelMode = 0;
                                            return;
                                        }
                                        return;
                                    case R.id.imgTextClose:
                                        this.textFrame.setVisibility(View.GONE);
                                        return;
                                    default:
                                        return;
                                }
                        }
                }
        }
    }

    /**
     * Handles only the main adjustment slider; the opacity slider shares this listener but is
     * handled in onStopTrackingTouch. Calls come from touches and from setMax or setProgress in
     * onClick, so a programmatic change also updates the stored value of the current adjustment.
     */
    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromTouch) {
        if (seekbar.getId() == R.id.seekbar) {
            switch (this.currentFilterName) {
                case "Brightness":
                    this.brightnessValue = progress;
                    this.progressText.setText("" + this.brightnessValue);
                    if (this.brightnessAdjuster != null) {
                        this.brightnessAdjuster.adjust(this.brightnessValue);
                    }
                    // requestRender asks the GL view to draw again with the filter's new
                    // parameter; without it the preview could keep showing the previous frame.
                    this.gpuImageView.requestRender();
                    return;
                case "Contrast":
                    this.contrastValue = progress;
                    this.progressText.setText("" + progress);
                    if (this.contrastAdjuster != null) {
                        this.contrastAdjuster.adjust(this.contrastValue);
                    }
                    this.gpuImageView.requestRender();
                    return;
                case "Saturation":
                    this.saturationValue = progress;
                    this.progressText.setText("" + this.saturationValue);
                    if (this.saturationAdjuster != null) {
                        this.saturationAdjuster.adjust(this.saturationValue);
                    }
                    this.gpuImageView.requestRender();
                    return;
                case "Vignette":
                    this.vignetteValue = progress;
                    this.progressText.setText("" + this.vignetteValue);
                    if (this.vignetteAdjuster != null) {
                        this.vignetteAdjuster.adjust(this.vignetteValue);
                    }
                    this.gpuImageView.requestRender();
                    return;
                case "Sharpness":
                    this.sharpnessValue = progress;
                    this.progressText.setText("" + this.sharpnessValue);
                    if (this.sharpnessAdjuster != null) {
                        this.sharpnessAdjuster.adjust(this.sharpnessValue);
                    }
                    this.gpuImageView.requestRender();
                    return;
                case "Hue":
                    this.hueValue = progress;
                    this.progressText.setText("" + this.hueValue);
                    if (this.hueAdjuster != null) {
                        this.hueAdjuster.adjust(this.hueValue);
                    }
                    this.gpuImageView.requestRender();
                    return;
                case "Sepia":
                    this.sepiaValue = progress;
                    this.progressText.setText("" + this.sepiaValue);
                    if (this.sepiaAdjuster != null) {
                        this.sepiaAdjuster.adjust(this.sepiaValue);
                    }
                    this.gpuImageView.requestRender();
                    return;
                case "Monochrome":
                    this.monochromeValue = progress;
                    this.progressText.setText("" + this.monochromeValue);
                    if (this.monochromeAdjuster != null) {
                        this.monochromeAdjuster.adjust(this.monochromeValue);
                    }
                    this.gpuImageView.requestRender();
                    return;
                case "WhiteBalance":
                    this.whiteBalanceValue = progress;
                    this.progressText.setText("" + this.whiteBalanceValue);
                    if (this.whiteBalanceAdjuster != null) {
                        this.whiteBalanceAdjuster.adjust(this.whiteBalanceValue);
                    }
                    this.gpuImageView.requestRender();
                    return;
                case "ColorBalance":
                    this.colorBalanceValue = progress;
                    this.progressText.setText("" + this.colorBalanceValue);
                    if (this.colorBalanceAdjuster != null) {
                        this.colorBalanceAdjuster.adjust(this.colorBalanceValue);
                    }
                    this.gpuImageView.requestRender();
                    return;
                case "Level":
                    this.levelsValue = progress;
                    this.progressText.setText("" + this.levelsValue);
                    if (this.levelsAdjuster != null) {
                        this.levelsAdjuster.adjust(this.levelsValue);
                    }
                    this.gpuImageView.requestRender();
                    return;
                case "Exposure":
                    this.exposureValue = progress;
                    this.progressText.setText("" + this.exposureValue);
                    if (this.exposureAdjuster != null) {
                        this.exposureAdjuster.adjust(this.exposureValue);
                    }
                    this.gpuImageView.requestRender();
                    return;
                case "Opacity":
                    // Integer division: progress 128 with max 255 gives 12800 / 255 = 50, shown as
                    // 50%. The alpha is the same ratio as a float, about 0.50.
                    this.progressText.setText((((progress * 100) / seekbar.getMax()) + "%"));
                    bubbleText.setAlpha(((float) this.seekBar.getProgress()) / ((float) seekbar.getMax()));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    /**
     * The overlay opacity is applied once per release rather than on every move. Each OpacityTask
     * shows a dialog, builds a new alpha-scaled overlay and sets the filter group again. An
     * exception while starting the task is only printed.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        if (seekbar.getId() == R.id.seekBarMargin) {
            try {
                new OpacityTask(this.marginSeekBar.getProgress()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs captureAndSave while the progress dialog is shown. onPreExecute and onPostExecute run
     * on the UI thread and doInBackground on a worker thread. Any exception from the capture or
     * save is printed, the task still ends with a null result, and the dialog is then dismissed.
     */
    private class SaveImageTask extends AsyncTask<Object, Integer, String> {
        private SaveImageTask() {
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog may already have been dismissed by saveImage; dismissing a dialog that is
            // no longer showing has no effect.
            FilterFragment.this.progressDialog.dismiss();
        }

        @Override
        public String doInBackground(Object... params) {
            try {
                FilterFragment.this.captureAndSave();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            FilterFragment.this.showProgress();
            // Hidden here, on the UI thread, before the snapshot so the close icon does not end
            // up in the saved image.
            textCloseButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds an alpha-scaled copy of the selected overlay on a worker thread and gives it to the
     * blend filter. onPostExecute, on the UI thread, dismisses the dialog and sets filterGroup
     * again so the view uses the new bitmap.
     */
    private class OpacityTask extends AsyncTask<Object, Integer, String> {
        /**
         * Alpha from 0 to 255, taken from marginSeekBar when the touch ended.
         */
        int opacity;

        public OpacityTask(int op) {
            this.opacity = op;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            FilterFragment.this.progressDialog.dismiss();
            FilterFragment.this.gpuImageView.setFilter(FilterFragment.this.filterGroup);
        }

        @Override
        public String doInBackground(Object... params) {
            try {
                // When selectedBitmap comes from the blend list's decodeResource it is immutable,
                // so applyAlpha works on a copy and each run starts from the unscaled overlay.
                // Opacities therefore do not compound: setting 128 and then 255 gives full alpha
                // again.
                FilterFragment.this.imageFilter.setBitmap(FilterFragment.this.applyAlpha(DSLRFilterMainActivity.selectedBitmap, this.opacity));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            FilterFragment.this.showProgress();
        }
    }

}
