/*
 * Maps a slider percentage onto one parameter of a GPUImage filter. adjust checks the wrapped
 * filter's concrete type in a fixed order and sets the matching field through range's linear
 * interpolation. A filter of any other type is left as it is.
 */
package valvovex.dslrcamera.filter.adjuster;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Sets the parameter of the filter it was made with from a slider value. Each range puts the
 * editor's starting slider value on the neutral setting the filter is created with: 50 for
 * contrast, brightness, saturation, sharpness and exposure, 0 for hue and colour balance, and 100
 * for white balance and levels.
 */
public class TaskHandle {
    private final GPUImageFilter filter;

    /**
     * Keeps the given filter object itself, so adjust changes the same instance the caller renders
     * with.
     */
    public TaskHandle(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void adjust(int percentage) {
        // Only the first matching branch runs. An unlisted filter type falls through with no
        // change and no error. Colour balance sets only the first midtones component. Levels moves
        // only the middle value, keeping the minimum at 0 and the maximum at 1.
        if (filter instanceof GPUImageContrastFilter) {
            ((GPUImageContrastFilter) filter).contrast = range(percentage, 0.0f, 2.0f);
        } else if (filter instanceof GPUImageBrightnessFilter) {
            ((GPUImageBrightnessFilter) filter).brightness = range(percentage, -1.0f, 1.0f);
        } else if (filter instanceof GPUImageSaturationFilter) {
            ((GPUImageSaturationFilter) filter).saturation = range(percentage, 0.0f, 2.0f);
        } else if (filter instanceof GPUImageVignetteFilter) {
            ((GPUImageVignetteFilter) filter).start = range(percentage, 0.0f, 1.0f);
        } else if (filter instanceof GPUImageSharpenFilter) {
            ((GPUImageSharpenFilter) filter).sharpness = range(percentage, -4.0f, 4.0f);
        } else if (filter instanceof GPUImageHueFilter) {
            ((GPUImageHueFilter) filter).hue = range(percentage, 0.0f, 360.0f);
        } else if (filter instanceof GPUImageWhiteBalanceFilter) {
            ((GPUImageWhiteBalanceFilter) filter).temperature = range(percentage, 2000.0f, 5000.0f);
        } else if (filter instanceof GPUImageColorBalanceFilter) {
            ((GPUImageColorBalanceFilter) filter).midtones[0] = range(percentage, 0.0f, 1.0f);
        } else if (filter instanceof GPUImageExposureFilter) {
            ((GPUImageExposureFilter) filter).exposure = range(percentage, -2.0f, 2.0f);
        } else if (filter instanceof GPUImageLevelsFilter) {
            ((GPUImageLevelsFilter) filter).setMin(0.0f, range(percentage, 0.0f, 3.0f), 1.0f);
        }
    }

    /**
     * Linear interpolation: percentage 0 gives start, 100 gives end, and 50 gives the midpoint.
     * Contrast over 0..2 at 50 gives 0 + 2 * 50 / 100 = 1.0. Hue over 0..360 at 25 gives 90. White
     * balance at 100 gives 5000.
     */
    private static float range(int percentage, float start, float end) {
        // Nothing clamps the result, so a percentage outside 0..100 goes past the range.
        // Brightness at 150 gives -1 + 2 * 150 / 100 = 2.0.
        return start + (end - start) * percentage / 100.0f;
    }
}
