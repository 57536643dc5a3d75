package jp.co.cyberagent.android.gpuimage;

/** Stand-in exposure filter: keeps its value and changes no pixels (see GPUImageFilter). */
public class b0 extends GPUImageFilter {
    public float exposure;

    public b0(float exposure) {
        this.exposure = exposure;
    }
}
