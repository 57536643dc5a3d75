package jp.co.cyberagent.android.gpuimage;

/** Stand-in contrast filter: keeps its value and changes no pixels (see GPUImageFilter). */
public class GPUImageContrastFilter extends GPUImageFilter {
    public float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }
}
