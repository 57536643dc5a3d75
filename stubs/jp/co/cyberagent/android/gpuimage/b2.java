package jp.co.cyberagent.android.gpuimage;

/** Stand-in white balance filter: keeps its values and changes no pixels (see GPUImageFilter). */
public class b2 extends GPUImageFilter {
    public float temperature;
    public float tint;

    public b2(float temperature, float tint) {
        this.temperature = temperature;
        this.tint = tint;
    }
}
