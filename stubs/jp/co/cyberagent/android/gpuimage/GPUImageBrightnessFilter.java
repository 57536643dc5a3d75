package jp.co.cyberagent.android.gpuimage;

/** Stand-in brightness filter: keeps its value and changes no pixels (see GPUImageFilter). */
public class GPUImageBrightnessFilter extends GPUImageFilter {
    public float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }
}
