package jp.co.cyberagent.android.gpuimage;

/** Stand-in brightness filter: keeps its value and changes no pixels (see GPUImageFilter). */
public class h extends GPUImageFilter {
    public float brightness;

    public h(float brightness) {
        this.brightness = brightness;
    }
}
