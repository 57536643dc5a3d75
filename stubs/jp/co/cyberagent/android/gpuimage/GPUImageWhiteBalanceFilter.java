package jp.co.cyberagent.android.gpuimage;

/** Stand-in white balance filter: keeps its values and changes no pixels (see GPUImageFilter). */
public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
    public float temperature;
    public float tint;

    public GPUImageWhiteBalanceFilter(float temperature, float tint) {
        this.temperature = temperature;
        this.tint = tint;
    }
}
