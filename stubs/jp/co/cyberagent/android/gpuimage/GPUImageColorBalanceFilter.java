package jp.co.cyberagent.android.gpuimage;

/** Stand-in colour balance filter: keeps its midtone shift and changes no pixels (see GPUImageFilter). */
public class GPUImageColorBalanceFilter extends GPUImageFilter {
    public float[] midtones = {0.0f, 0.0f, 0.0f};
}
