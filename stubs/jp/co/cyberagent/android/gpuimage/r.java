package jp.co.cyberagent.android.gpuimage;

/** Stand-in contrast filter: keeps its value and changes no pixels (see GPUImageFilter). */
public class r extends GPUImageFilter {
    public float contrast;

    public r(float contrast) {
        this.contrast = contrast;
    }
}
