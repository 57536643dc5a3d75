package jp.co.cyberagent.android.gpuimage;

/** Stand-in sharpness filter: keeps its value and changes no pixels (see GPUImageFilter). */
public class l1 extends GPUImageFilter {
    public float sharpness;

    public l1(float sharpness) {
        this.sharpness = sharpness;
    }
}
