package jp.co.cyberagent.android.gpuimage;

/** Stand-in hue filter: keeps its value and changes no pixels (see GPUImageFilter). */
public class n0 extends GPUImageFilter {
    public float hue;

    public n0(float hue) {
        this.hue = hue;
    }
}
