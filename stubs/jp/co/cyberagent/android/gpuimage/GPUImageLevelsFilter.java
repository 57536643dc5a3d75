package jp.co.cyberagent.android.gpuimage;

/** Stand-in levels filter: keeps its values and changes no pixels (see GPUImageFilter). */
public class GPUImageLevelsFilter extends GPUImageFilter {
    public float min;
    public float mid;
    public float max = 1.0f;

    public void setMin(float min, float mid, float max) {
        this.min = min;
        this.mid = mid;
        this.max = max;
    }
}
