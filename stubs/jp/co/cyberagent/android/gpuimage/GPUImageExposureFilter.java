package jp.co.cyberagent.android.gpuimage;

/** Stand-in exposure filter: keeps its value and changes no pixels (see GPUImageFilter). */
public class GPUImageExposureFilter extends GPUImageFilter {
    public float exposure;

    public GPUImageExposureFilter(float exposure) {
        this.exposure = exposure;
    }
}
