package valvovex.dslrcamera.filter.adjuster;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.b0;
import jp.co.cyberagent.android.gpuimage.b2;
import jp.co.cyberagent.android.gpuimage.h;
import jp.co.cyberagent.android.gpuimage.i1;
import jp.co.cyberagent.android.gpuimage.l;
import jp.co.cyberagent.android.gpuimage.l1;
import jp.co.cyberagent.android.gpuimage.n0;
import jp.co.cyberagent.android.gpuimage.q0;
import jp.co.cyberagent.android.gpuimage.r;
import jp.co.cyberagent.android.gpuimage.z1;

/**
 * Sets the parameter of the filter it was made with from a slider value. Each range puts the
 * editor's starting slider value on the neutral setting the filter is created with: 50 for
 * contrast, brightness, saturation, sharpness and exposure, 0 for hue and colour balance, and 100
 * for white balance and levels.
 */
public class TaskHandle {
    private final GPUImageFilter filter;

    public TaskHandle(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void adjust(int percentage) {
        if (filter instanceof r) {
            ((r) filter).contrast = range(percentage, 0.0f, 2.0f);
        } else if (filter instanceof h) {
            ((h) filter).brightness = range(percentage, -1.0f, 1.0f);
        } else if (filter instanceof i1) {
            ((i1) filter).saturation = range(percentage, 0.0f, 2.0f);
        } else if (filter instanceof z1) {
            ((z1) filter).start = range(percentage, 0.0f, 1.0f);
        } else if (filter instanceof l1) {
            ((l1) filter).sharpness = range(percentage, -4.0f, 4.0f);
        } else if (filter instanceof n0) {
            ((n0) filter).hue = range(percentage, 0.0f, 360.0f);
        } else if (filter instanceof b2) {
            ((b2) filter).temperature = range(percentage, 2000.0f, 5000.0f);
        } else if (filter instanceof l) {
            ((l) filter).midtones[0] = range(percentage, 0.0f, 1.0f);
        } else if (filter instanceof b0) {
            ((b0) filter).exposure = range(percentage, -2.0f, 2.0f);
        } else if (filter instanceof q0) {
            ((q0) filter).a(0.0f, range(percentage, 0.0f, 3.0f), 1.0f);
        }
    }

    private static float range(int percentage, float start, float end) {
        return start + (end - start) * percentage / 100.0f;
    }
}
