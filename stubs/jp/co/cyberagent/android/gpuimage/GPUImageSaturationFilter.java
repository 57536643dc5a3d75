package jp.co.cyberagent.android.gpuimage;

/** Stand-in saturation filter: keeps its value and changes no pixels (see GPUImageFilter). */
public class GPUImageSaturationFilter extends GPUImageFilter {
    public float saturation;

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }
}
