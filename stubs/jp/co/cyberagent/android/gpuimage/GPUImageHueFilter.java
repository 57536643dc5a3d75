package jp.co.cyberagent.android.gpuimage;

/** Stand-in hue filter: keeps its value and changes no pixels (see GPUImageFilter). */
public class GPUImageHueFilter extends GPUImageFilter {
    public float hue;

    public GPUImageHueFilter(float hue) {
        this.hue = hue;
    }
}
