package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

/** Stand-in vignette filter: keeps its values and changes no pixels (see GPUImageFilter). */
public class GPUImageVignetteFilter extends GPUImageFilter {
    public PointF center;
    public float[] color;
    public float start;
    public float end;

    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        this.center = center;
        this.color = color;
        this.start = start;
        this.end = end;
    }
}
