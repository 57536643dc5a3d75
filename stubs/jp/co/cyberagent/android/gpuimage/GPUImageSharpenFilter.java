package jp.co.cyberagent.android.gpuimage;

/** Stand-in sharpness filter: keeps its value and changes no pixels (see GPUImageFilter). */
public class GPUImageSharpenFilter extends GPUImageFilter {
    public float sharpness;

    public GPUImageSharpenFilter(float sharpness) {
        this.sharpness = sharpness;
    }
}
