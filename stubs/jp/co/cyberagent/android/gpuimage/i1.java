package jp.co.cyberagent.android.gpuimage;

/** Stand-in saturation filter: keeps its value and changes no pixels (see GPUImageFilter). */
public class i1 extends GPUImageFilter {
    public float saturation;

    public i1(float saturation) {
        this.saturation = saturation;
    }
}
